// Small replacement of DBFlow's IProperty for this project: the type of the adapters' column lists.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
