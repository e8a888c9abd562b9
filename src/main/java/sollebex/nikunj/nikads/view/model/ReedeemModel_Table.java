/*
 * Maps ReedeemModel objects to rows of the `ReedeemModel` SQLite table for DBFlow. It declares one
 * typed Property per column, the SQL for create, insert, update and delete, and binders that copy
 * model fields into statements or ContentValues and read them back from a cursor. The insert
 * binders leave out `id` so SQLite's AUTOINCREMENT assigns it, and updateAutoIncrement then writes
 * the new key back into the model. Update, delete and exists all find the row by `id` alone.
 */
package sollebex.nikunj.nikads.view.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ReedeemModel_Table extends ModelAdapter<ReedeemModel> {

  public static final Property<Integer> id = new Property<>(ReedeemModel.class, "id");

  public static final Property<Long> points = new Property<>(ReedeemModel.class, "points");

  public static final Property<String> start_time = new Property<>(ReedeemModel.class, "start_time");

  public static final Property<String> type = new Property<>(ReedeemModel.class, "type");

  public static final Property<String> end_time = new Property<>(ReedeemModel.class, "end_time");

  public static final Property<Integer> block = new Property<>(ReedeemModel.class, "block");

  /**
   * The order matches the column order of the CREATE TABLE and of the full six-column insert
   * query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,points,start_time,type,end_time,block};

  public ReedeemModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ReedeemModel> getModelClass() {
    return ReedeemModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ReedeemModel`";
  }

  @Override
  public final ReedeemModel newInstance() {
    return new ReedeemModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "points" and "`points`" reach the same
    // case; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`points`":
        return points;
      case "`start_time`":
        return start_time;
      case "`type`":
        return type;
      case "`end_time`":
        return end_time;
      case "`block`":
        return block;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(ReedeemModel model, Number id) {
    // The key is narrowed to int through intValue, because the model's id field is an int.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(ReedeemModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<ReedeemModel> createSingleModelSaver() {
    // Works with the three auto-increment methods above, which supply the key column name, read
    // the key and store the assigned key.
    return new AutoIncrementModelSaver<ReedeemModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ReedeemModel model) {
    // `id` is left out so the database picks the key; bindToContentValues adds it when a full row
    // is needed.
    values.put("`points`", (long) model.points);
    values.put("`start_time`", model.start_time);
    values.put("`type`", model.type);
    values.put("`end_time`", model.end_time);
    values.put("`block`", model.block);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ReedeemModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ReedeemModel model, int start) {
    // Slots are numbered from start + 1. With start 0 they fill the five placeholders of
    // getInsertStatementQuery; with start 1, from bindToStatement, they fill slots 2 to 6 after
    // the id in slot 1.
    statement.bindLong(start + 1, (long) model.points);
    statement.bindStringOrNull(start + 2, model.start_time);
    statement.bindStringOrNull(start + 3, model.type);
    statement.bindStringOrNull(start + 4, model.end_time);
    statement.bindLong(start + 5, (long) model.block);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ReedeemModel model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ReedeemModel model) {
    // The update query has seven placeholders: six SET values and then id again for the WHERE
    // clause, so slots 1 and 7 both take model.id.
    statement.bindLong(1, model.id);
    statement.bindLong(2, (long) model.points);
    statement.bindStringOrNull(3, model.start_time);
    statement.bindStringOrNull(4, model.type);
    statement.bindStringOrNull(5, model.end_time);
    statement.bindLong(6, (long) model.block);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ReedeemModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ReedeemModel`(`points`,`start_time`,`type`,`end_time`,`block`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ReedeemModel`(`id`,`points`,`start_time`,`type`,`end_time`,`block`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ReedeemModel` SET `id`=?,`points`=?,`start_time`=?,`type`=?,`end_time`=?,`block`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ReedeemModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ReedeemModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `points` INTEGER, `start_time` TEXT, `type` TEXT, `end_time` TEXT, `block` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ReedeemModel model) {
    // Each OrDefault getter falls back to the type's default (0 or null) when the column is
    // missing or null.
    model.id = cursor.getIntOrDefault("id");
    model.points = cursor.getLongOrDefault("points");
    model.start_time = cursor.getStringOrDefault("start_time");
    model.type = cursor.getStringOrDefault("type");
    model.end_time = cursor.getStringOrDefault("end_time");
    model.block = cursor.getIntOrDefault("block");
  }

  @Override
  public final boolean exists(ReedeemModel model, DatabaseWrapper wrapper) {
    // Because of the short-circuit, an id of 0 or below counts as not stored, and no COUNT query
    // is run for it.
    return model.id > 0
    && SQLite.selectCountOf().from(ReedeemModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ReedeemModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
