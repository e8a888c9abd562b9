// Small replacement of DBFlow's Column annotation for this project (the *_Table adapters hold the mapping).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
}
