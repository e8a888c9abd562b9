/*
 * Maps AdsResponce objects to an SQLite table of nine TEXT columns keyed by packagename, in the
 * adapter form DBFlow uses. Insert, update and delete go through the fixed SQL strings below, and
 * each bind method must fill its placeholders in the same column order as its statement.
 * loadFromCursor reads rows back by column name, and exists looks a row up through the packagename
 * clause built by getPrimaryConditionClause.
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

public final class AdsResponce_Table extends ModelAdapter<AdsResponce> {

  /**
   * Primary Key
   */
  public static final Property<String> packagename = new Property<>(AdsResponce.class, "packagename");

  public static final Property<String> banner = new Property<>(AdsResponce.class, "banner");

  public static final Property<String> cat = new Property<>(AdsResponce.class, "cat");

  public static final Property<String> description = new Property<>(AdsResponce.class, "description");

  public static final Property<String> icon = new Property<>(AdsResponce.class, "icon");

  public static final Property<String> json = new Property<>(AdsResponce.class, "json");

  public static final Property<String> name = new Property<>(AdsResponce.class, "name");



  public static final Property<String> rating = new Property<>(AdsResponce.class, "rating");

  public static final Property<String> required = new Property<>(AdsResponce.class, "required");

  /**
   * This order matches the INSERT column list: banner first, packagename seventh, required last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ banner,cat,description,icon,json,name,packagename,rating,required};

  public AdsResponce_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AdsResponce> getModelClass() {
    return AdsResponce.class;
  }

  @Override
  public final String getTableName() {
    return "`AdsResponce`";
  }

  @Override
  public final AdsResponce newInstance() {
    return new AdsResponce();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets both name and `name` reach the same case; any other column throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`packagename`": {
        return packagename;
      }
      case "`banner`": {
        return banner;
      }
      case "`cat`": {
        return cat;
      }
      case "`description`": {
        return description;
      }
      case "`icon`": {
        return icon;
      }
      case "`json`": {
        return json;
      }
      case "`name`": {
        return name;
      }
      case "`rating`": {
        return rating;
      }
      case "`required`": {
        return required;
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
  public final void bindToInsertValues(ContentValues values, AdsResponce model) {
    // Each getter result is put as it is, so a null field becomes an SQL NULL rather than being
    // left out.
    values.put("`banner`", model.getBanner() != null ? model.getBanner() : null);
    values.put("`cat`", model.getCat() != null ? model.getCat() : null);
    values.put("`description`", model.getDescription() != null ? model.getDescription() : null);
    values.put("`icon`", model.getIcon() != null ? model.getIcon() : null);
    values.put("`json`", model.getJson() != null ? model.getJson() : null);
    values.put("`name`", model.getName() != null ? model.getName() : null);
    values.put("`packagename`", model.getPackagename() != null ? model.getPackagename() : null);
    values.put("`rating`", model.getRating() != null ? model.getRating() : null);
    values.put("`required`", model.getRequired() != null ? model.getRequired() : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AdsResponce model, int start) {
    // Indexes 1 to 9 follow the INSERT column order, shifted by start; with start 0, packagename
    // goes to placeholder 7 and required to 9.
    statement.bindStringOrNull(1 + start,  model.getBanner());
    statement.bindStringOrNull(2 + start,  model.getCat());
    statement.bindStringOrNull(3 + start,  model.getDescription());
    statement.bindStringOrNull(4 + start,  model.getIcon());
    statement.bindStringOrNull(5 + start,  model.getJson());
    statement.bindStringOrNull(6 + start,  model.getName());
    statement.bindStringOrNull(7 + start,  model.getPackagename());
    statement.bindStringOrNull(8 + start,  model.getRating());
    statement.bindStringOrNull(9 + start,  model.getRequired());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AdsResponce model) {
    // Placeholders 1 to 9 are the SET values and 10 is the WHERE key. Both come from the model's
    // current packagename, so the update only touches the row already stored under that name.
    statement.bindStringOrNull(1,  model.getBanner());
    statement.bindStringOrNull(2,  model.getCat());
    statement.bindStringOrNull(3,  model.getDescription());
    statement.bindStringOrNull(4,  model.getIcon());
    statement.bindStringOrNull(5,  model.getJson());
    statement.bindStringOrNull(6,  model.getName());
    statement.bindStringOrNull(7,  model.getPackagename());
    statement.bindStringOrNull(8,  model.getRating());
    statement.bindStringOrNull(9,  model.getRequired());
    statement.bindStringOrNull(10, model.getPackagename());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AdsResponce model) {
    // Only the primary key is bound, matching the single placeholder in the DELETE query.
    statement.bindStringOrNull(1, model.getPackagename());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AdsResponce`(`banner`,`cat`,`description`,`icon`,`json`,`name`,`packagename`,`rating`,`required`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AdsResponce` SET `banner`=?,`cat`=?,`description`=?,`icon`=?,`json`=?,`name`=?,`packagename`=?,`rating`=?,`required`=? WHERE `packagename`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AdsResponce` WHERE `packagename`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table unchanged, so edits to this definition do not alter
    // it. rating is TEXT, so SQL comparisons on it are string comparisons; for example, "10" sorts
    // before "9".
    return "CREATE TABLE IF NOT EXISTS `AdsResponce`(`banner` TEXT, `cat` TEXT, `description` TEXT, `icon` TEXT, `json` TEXT, `name` TEXT, `packagename` TEXT, `rating` TEXT, `required` TEXT, PRIMARY KEY(`packagename`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AdsResponce model) {
    // Columns are read by name rather than by position, so the cursor's column order does not
    // matter.
    model.setBanner(cursor.getStringOrDefault("banner"));
    model.setCat(cursor.getStringOrDefault("cat"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setIcon(cursor.getStringOrDefault("icon"));
    model.setJson(cursor.getStringOrDefault("json"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPackagename(cursor.getStringOrDefault("packagename"));
    model.setRating(cursor.getStringOrDefault("rating"));
    model.setRequired(cursor.getStringOrDefault("required"));
  }

  @Override
  public final boolean exists(AdsResponce model, DatabaseWrapper wrapper) {
    // Counts the rows whose packagename equals the model's and returns true when that count query
    // finds a match.
    return SQLite.selectCountOf()
    .from(AdsResponce.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AdsResponce model) {
    // The clause is a single equality on packagename, the table's only key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(packagename.eq(model.getPackagename()));
    return clause;
  }
}
