/*
 * Maps ExtraCoins to an SQLite table with two TEXT and two INTEGER columns keyed by packagename,
 * as a DBFlow model adapter. It reads and writes the model's package-private fields directly
 * rather than its getters and setters. As a result, the underscore-to-dot conversion in
 * getPackagename has no effect on what is stored, loaded or matched. Bind methods fill
 * placeholders in the order appname, packagename, extra_coin, type used by the SQL strings below.
 */
package sollebex.nikunj.nikads.view.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ExtraCoins_Table extends ModelAdapter<ExtraCoins> {

  public static final Property<String> appname = new Property<>(ExtraCoins.class, "appname");

  /**
   * Primary Key
   */
  public static final Property<String> packagename = new Property<>(ExtraCoins.class, "packagename");

  public static final Property<Integer> extra_coin = new Property<>(ExtraCoins.class, "extra_coin");

  public static final Property<Integer> type = new Property<>(ExtraCoins.class, "type");

  /**
   * Same order as the INSERT column list, which the bind methods rely on.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ appname,packagename,extra_coin,type};

  public ExtraCoins_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ExtraCoins> getModelClass() {
    return ExtraCoins.class;
  }

  @Override
  public final String getTableName() {
    return "`ExtraCoins`";
  }

  @Override
  public final ExtraCoins newInstance() {
    return new ExtraCoins();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // Quoting makes extra_coin and `extra_coin` both match; any unknown name throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`appname`": {
        return appname;
      }
      case "`packagename`": {
        return packagename;
      }
      case "`extra_coin`": {
        return extra_coin;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ExtraCoins model) {
    values.put("`appname`", model.appname != null ? model.appname : null);
    values.put("`packagename`", model.packagename != null ? model.packagename : null);
    // The int fields are stored as Integer values, so they are never NULL; an unset coin count is
    // stored as 0.
    values.put("`extra_coin`", model.extra_coin);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExtraCoins model, int start) {
    statement.bindStringOrNull(1 + start,  model.appname);
    statement.bindStringOrNull(2 + start,  model.packagename);
    // The int fields bind as longs, a widening with no loss; with start 0, extra_coin is
    // placeholder 3 and type is 4.
    statement.bindLong(3 + start,  model.extra_coin);
    statement.bindLong(4 + start,  model.type);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExtraCoins model) {
    statement.bindStringOrNull(1,  model.appname);
    statement.bindStringOrNull(2,  model.packagename);
    statement.bindLong(3,  model.extra_coin);
    statement.bindLong(4,  model.type);
    // Placeholder 5 is the WHERE key, taken from the same raw packagename field as the SET value
    // in placeholder 2.
    statement.bindStringOrNull(5, model.packagename);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExtraCoins model) {
    statement.bindStringOrNull(1, model.packagename);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ExtraCoins`(`appname`,`packagename`,`extra_coin`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ExtraCoins` SET `appname`=?,`packagename`=?,`extra_coin`=?,`type`=? WHERE `packagename`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExtraCoins` WHERE `packagename`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps any existing table as it is, so these column definitions apply only when
    // the table is first created.
    return "CREATE TABLE IF NOT EXISTS `ExtraCoins`(`appname` TEXT, `packagename` TEXT, `extra_coin` INTEGER, `type` INTEGER, PRIMARY KEY(`packagename`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExtraCoins model) {
    model.appname = cursor.getStringOrDefault("appname");
    // The raw column value goes into the field, so any underscores remain until getPackagename
    // converts them on read.
    model.packagename = cursor.getStringOrDefault("packagename");
    model.extra_coin = cursor.getIntOrDefault("extra_coin");
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final boolean exists(ExtraCoins model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ExtraCoins.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExtraCoins model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on the raw packagename field. That field may still hold underscores if it was set
    // through setPackagename, even though getPackagename would report dots.
    clause.and(packagename.eq(model.packagename));
    return clause;
  }
}
