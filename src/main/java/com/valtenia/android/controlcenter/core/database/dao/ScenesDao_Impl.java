/*
 * Implements ScenesDao against the scenes table with Room: one upsert, two deletes and two
 * queries, each a suspending call run through CoroutinesRoom.execute. Writes use the insertion
 * adapter or a shared compiled statement inside a transaction. Reads acquire a pooled
 * RoomSQLiteQuery, bind it before scheduling, and release it once the cursor is closed.
 * __entityCursorConverter turns each row into a SceneEntity, using the two converter fields to map
 * the type column to SceneType and the two text columns to the element list and the pro scene
 * data.
 */
package com.valtenia.android.controlcenter.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtenia.android.controlcenter.core.database.converters.SceneElementConverters;
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity;
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity;
import com.valtenia.android.controlcenter.core.database.entity.SceneType;
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataElementConverters;
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScenesDao_Impl implements ScenesDao {
  // Every statement below is bound to this database, and CoroutinesRoom.execute uses it to choose
  // the executor for each call.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE for a SceneEntity; it is created once in the
  // constructor and reused by every insert.
  private final EntityInsertionAdapter<SceneEntity> __insertionAdapterOfSceneEntity;

  // Maps SceneType to and from the integer type column, and ProSceneDataEntity to and from the
  // proSceneData text column.
  private final MetaDataElementConverters __metaDataElementConverters = new MetaDataElementConverters();

  // Maps the scene element list to and from the sceneElement text column.
  private final SceneElementConverters __sceneElementConverters = new SceneElementConverters();

  // Compiled delete for one scene of one device; acquire() hands out the statement and release()
  // returns it for reuse.
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  // Compiled delete of every scene for one serial number, whatever the sceneId.
  private final SharedSQLiteStatement __preparedStmtOfRemove_1;

  public ScenesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSceneEntity = new EntityInsertionAdapter<SceneEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `scenes` (`serialNumber`,`sceneId`,`name`,`type`,`numberOfSceneElements`,`sceneElement`,`proSceneData`,`order`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneEntity value) {
        if (value.getSerialNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerialNumber());
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSceneId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The enum is stored as a number, and toSceneType in the cursor converter reverses it on
        // read.
        stmt.bindLong(4, __metaDataElementConverters.fromSceneType(value.getType()));
        stmt.bindLong(5, value.getNumberOfSceneElements());
        // The element list is stored as one string, and a null result from the converter is stored
        // as NULL.
        final String _tmp = __sceneElementConverters.fromSceneElementNotNull(value.getSceneElementList());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // A null entity value or a null converter result is stored as NULL.
        final String _tmp_1 = __metaDataElementConverters.fromProSceneDataEntity(value.getProSceneData());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getOrder());
        // Position 9 is the argument to nullif, so 0 here means that no id is set.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scenes WHERE serialNumber = ? AND sceneId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemove_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scenes WHERE serialNumber = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SceneEntity entity, final Continuation<? super Unit> $completion) {
    // true runs the Callable as a write transaction on Room's transaction executor, and the
    // suspending call resumes once it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back, so the table is left unchanged.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSceneEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the scene that matches both keys. A null argument binds NULL, and NULL = NULL is not
  // true in SQL, so nothing is deleted in that case.
  @Override
  public Object remove(final String serialNumber, final String sceneId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction and is released in the outer
        // finally, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
        int _argIndex = 1;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        _argIndex = 2;
        if (sceneId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sceneId);
        }
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so deleting a missing scene is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemove.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every scene of one device; when nothing matches, the call does nothing.
  @Override
  public Object remove(final String serialNumber, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove_1.acquire();
        int _argIndex = 1;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemove_1.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every row for one serial number, or an empty list when none match. The query has no
  // ORDER BY, so rows come in whatever order SQLite returns them.
  @Override
  public Object getScenesBySerial(final String serialNumber,
      final Continuation<? super List<SceneEntity>> $completion) {
    final String _sql = "SELECT * FROM scenes WHERE serialNumber = ?";
    // The argument count of 1 sizes the pooled query's bind array. The query is bound now and
    // released in the Callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SceneEntity>>() {
      @Override
      @NonNull
      public List<SceneEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; for example, 3 matching rows give an initial
          // capacity of 3.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the first scene that matches both keys, or null; LIMIT 1 stops the read after one row.
  @Override
  public Object getScene(final String serialNumber, final String sceneId,
      final Continuation<? super SceneEntity> $completion) {
    final String _sql = "SELECT * FROM scenes WHERE serialNumber = ? AND sceneId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    _argIndex = 2;
    if (sceneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sceneId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SceneEntity>() {
      @Override
      public SceneEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SceneEntity _result;
          // On an empty result moveToFirst returns false, which gives null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the row at the cursor's current position into a SceneEntity. Column indexes are looked
  // up by name on every call, and a missing column throws IllegalArgumentException. Only
  // proSceneData is checked with isNull first, so its converter receives null for a NULL column.
  private SceneEntity __entityCursorConverter(final Cursor _cursor) {
    final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
    final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfNumberOfSceneElements = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSceneElements");
    final int _cursorIndexOfSceneElement = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneElement");
    final int _cursorIndexOfProSceneData = CursorUtil.getColumnIndexOrThrow(_cursor, "proSceneData");
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final String _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
    final String _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
    final String _tmpName = _cursor.getString(_cursorIndexOfName);
    // Reverses the fromSceneType mapping used when the row was written.
    final SceneType _tmpType = __metaDataElementConverters.toSceneType(_cursor.getInt(_cursorIndexOfType));
    final int _tmpNumberOfSceneElements = _cursor.getInt(_cursorIndexOfNumberOfSceneElements);
    final List<SceneElementEntity> _tmpSceneElementList = __sceneElementConverters.toSceneElementNotNull(_cursor.getString(_cursorIndexOfSceneElement));
    final String _tmp;
    if (_cursor.isNull(_cursorIndexOfProSceneData)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getString(_cursorIndexOfProSceneData);
    }
    // What a null string becomes in the entity is left to the converter.
    final ProSceneDataEntity _tmpProSceneData = __metaDataElementConverters.toMetaProSceneDataEntity(_tmp);
    final int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
    final int _tmpId = _cursor.getInt(_cursorIndexOfId);
    // Values are passed in the same order as the insert's column list.
    return new SceneEntity(_tmpSerialNumber,_tmpSceneId,_tmpName,_tmpType,_tmpNumberOfSceneElements,_tmpSceneElementList,_tmpProSceneData,_tmpOrder,_tmpId);
  }

  // Empty because no converter has to be supplied from outside; both are built as fields above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
