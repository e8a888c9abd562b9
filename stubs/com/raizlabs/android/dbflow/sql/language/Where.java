// Small replacement of DBFlow's From/Where for this project: runs a query on a model's table, values bound as ? parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Where<T> {
    private static final Executor ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow");
        thread.setDaemon(true);
        return thread;
    });
    private final String head;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private String query(String head, List<String> args) {
        StringBuilder query = new StringBuilder(head).append(" FROM ").append(adapter().getTableName()).append(" WHERE ");
        conditions.appendConditionToQuery(query, args);
        return query.toString();
    }

    private FlowCursor cursor(String head, DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String query = query(head, args);
        return wrapper.rawQuery(query, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = adapter();
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = cursor(head, adapter.getDatabaseDefinition().getWritableDatabase())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * This stub loads every matching row and keeps the first; DBFlow's Where.querySingle adds
     * LIMIT 1 before querying.
     */
    public T querySingle() {
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = cursor("SELECT COUNT(*)", wrapper)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    /** Runs the statement (here: the DELETE) on the calling thread. */
    public void execute() {
        List<String> args = new ArrayList<>();
        String query = query(head, args);
        DatabaseStatement statement = adapter().getDatabaseDefinition().getWritableDatabase().compileStatement(query);
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindStringOrNull(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * Only execute() exists here and no callback reports a result or an error; DBFlow's AsyncQuery
     * also takes success and error callbacks.
     */
    public Async async() {
        return new Async();
    }

    /** Runs the statement on one background thread, in the order asked. */
    public class Async {

        public void execute() {
            ASYNC.execute(Where.this::execute);
        }
    }
}
