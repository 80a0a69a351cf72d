/*
 * Builds and maintains the app's local SQLite store through Room: eleven tables, their create,
 * drop and schema-check SQL, and one lazily built DAO per table. Room calls createOpenHelper once;
 * the helper's delegate creates the tables on a fresh file, checks a stored file against the
 * expected layout on open, and applies the ten auto migrations that lead from schema version 1 to
 * 11. The invalidation tracker watches the same eleven table names so that observers of a DAO
 * query learn when rows change. clearAllTables empties every table in one transaction. The DAO
 * accessors share this instance as their lock and hand out one object each.
 */
package com.raltevo.translatordevice.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.raltevo.translatordevice.home.db.ChatGptMsgDao;
import com.raltevo.translatordevice.home.db.ChatGptMsgDao_Impl;
import com.raltevo.translatordevice.home.db.CustomerDataDao;
import com.raltevo.translatordevice.home.db.CustomerDataDao_Impl;
import com.raltevo.translatordevice.home.db.ImgSpotBeanDao;
import com.raltevo.translatordevice.home.db.ImgSpotBeanDao_Impl;
import com.raltevo.translatordevice.home.db.PhraseGrammarDao;
import com.raltevo.translatordevice.home.db.PhraseGrammarDao_Impl;
import com.raltevo.translatordevice.home.db.SummaryDao;
import com.raltevo.translatordevice.home.db.SummaryDao_Impl;
import com.raltevo.translatordevice.home.db.TeleconferenceRecordDao;
import com.raltevo.translatordevice.home.db.TeleconferenceRecordDao_Impl;
import com.raltevo.translatordevice.payment.db.CurrencyGeoBeanDao;
import com.raltevo.translatordevice.payment.db.CurrencyGeoBeanDao_Impl;
import com.raltevo.translatordevice.record.db.RecordDetailDao;
import com.raltevo.translatordevice.record.db.RecordDetailDao_Impl;
import com.raltevo.translatordevice.videocall.room.AudioVideoMsgDao;
import com.raltevo.translatordevice.videocall.room.AudioVideoMsgDao_Impl;
import com.raltevo.translatordevice.videocall.room.FriendListDataDao;
import com.raltevo.translatordevice.videocall.room.FriendListDataDao_Impl;
import com.raltevo.translatordevice.videocall.room.GroupMemberInfoDao;
import com.raltevo.translatordevice.videocall.room.GroupMemberInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that fills in the abstract hooks of MomentDataBase; the unchecked and
 * deprecation warnings come from Room APIs it overrides.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentDataBase_Impl extends MomentDataBase {
  // Each DAO field starts null and is set at most once by its accessor below; volatile makes a DAO
  // built on one thread fully visible to the unsynchronized read on another.
  private volatile TeleconferenceRecordDao _teleconferenceRecordDao;

  private volatile RecordDetailDao _recordDetailDao;

  private volatile PhraseGrammarDao _phraseGrammarDao;

  private volatile ImgSpotBeanDao _imgSpotBeanDao;

  private volatile SummaryDao _summaryDao;

  private volatile ChatGptMsgDao _chatGptMsgDao;

  private volatile CustomerDataDao _customerDataDao;

  private volatile FriendListDataDao _friendListDataDao;

  private volatile AudioVideoMsgDao _audioVideoMsgDao;

  // Filled by createGroupDao, whose name does not follow the create<Type>Dao pattern the other
  // accessors use.
  private volatile GroupMemberInfoDao _groupMemberInfoDao;

  private volatile CurrencyGeoBeanDao _currencyGeoBeanDao;

  // Room calls this once while building the database; the helper it returns opens the file and
  // runs the delegate's create, migrate, validate and open steps.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 11 passed to the delegate is the current schema version; it must equal the end version
    // of the last auto migration (10 to 11), or opening an older file finds no migration path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      // Runs only on a database file with no tables yet (and again after dropAllTables on a
      // destructive migration). The IF NOT EXISTS guards make a repeated call harmless.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // The DEFAULT clauses here (0 and -1) must match the default strings given to the same
        // columns in onValidateSchema; a mismatch makes the check fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecordDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `target` TEXT, `sessionId` TEXT, `fromLan` TEXT, `toLan` TEXT, `createTime` TEXT, `partial` INTEGER NOT NULL, `enSubsidiary` TEXT, `date` TEXT, `progressStart` INTEGER NOT NULL, `progressEnd` INTEGER NOT NULL, `progressReception` INTEGER NOT NULL DEFAULT 0, `highLights` TEXT, `comments` TEXT, `recordID` INTEGER NOT NULL DEFAULT 0, `highLightStart` INTEGER NOT NULL DEFAULT -1, `highLightEnd` INTEGER NOT NULL DEFAULT -1, `commentPosition` INTEGER NOT NULL DEFAULT -1, `photoPosition` INTEGER NOT NULL DEFAULT -1, `photoPath` TEXT, `notePosition` INTEGER NOT NULL DEFAULT -1, `notePath` TEXT, `sourceState` INTEGER NOT NULL DEFAULT 0, `fromLanSpeechCode` TEXT, `toLanSpeechCode` TEXT, `lxService` TEXT, `commentContent` TEXT, `segmentedState` INTEGER NOT NULL DEFAULT 0)");
        // lxService is NOT NULL in this table but nullable in RecordDetail, so rows copied between
        // the two need a value for it here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TeleconferenceRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `lanFrom` TEXT, `lanTo` TEXT, `createTime` TEXT, `lxService` TEXT NOT NULL, `subtype` TEXT, `filePath` TEXT, `startRecordTime` INTEGER NOT NULL, `finishRecordTime` INTEGER NOT NULL, `subheadTitle` TEXT, `summaryId` INTEGER, `groupID` TEXT, `selectPosition` INTEGER NOT NULL DEFAULT 0, `createTimeData` TEXT)");
        // createTime and updateTime are INTEGER here, while most other tables keep times as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PhraseGrammar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lanFrom` TEXT NOT NULL, `content` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)");
        // Non-unique ascending index on lanFrom; onValidateSchema expects exactly this name and
        // column, so renaming it breaks validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhraseGrammar_lanFrom` ON `PhraseGrammar` (`lanFrom`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ImgSpotBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spotX` INTEGER NOT NULL, `spotY` INTEGER NOT NULL, `sessionId` TEXT, `imgFilePath` TEXT)");
        // name, lan and service are NOT NULL, so inserts without them fail with a constraint
        // error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lan` TEXT NOT NULL, `service` TEXT NOT NULL, `timeStamp` TEXT, `source` TEXT, `target` TEXT)");
        // itemType is declared before id; column order has no effect on validation, which matches
        // columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatGptMsg` (`itemType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `msgState` INTEGER NOT NULL, `recordsId` TEXT, `chatType` INTEGER NOT NULL, `finalSource` INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT, `content` TEXT, `localFile` TEXT, `messageType` TEXT, `messageTime` TEXT, `senderId` TEXT, `hasRead` TEXT, `extra` TEXT, `unionId` TEXT, `msgState` TEXT, `translation` TEXT, `toId` TEXT, `customName` TEXT, `customImg` TEXT, `imLan` TEXT, `contentFormat` TEXT)");
        // The primary key is the TEXT column friendId with no AUTOINCREMENT, so callers must
        // supply it; inserting an existing friendId conflicts with the stored row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FriendListData` (`friendId` TEXT NOT NULL, `id` TEXT, `isDelete` TEXT, `userId` TEXT, `onLineStatus` TEXT, `black` TEXT, `unionId` TEXT, `remark` TEXT, `type` TEXT, `pinYin` TEXT, `nickname` TEXT, `uid` TEXT, `userName` TEXT, `imSpeechLang` TEXT, `avatar` TEXT, `gender` TEXT, `roleId` INTEGER NOT NULL, `uiLang` TEXT, `initials` TEXT, `status` TEXT, `lastLoginTime` TEXT, `countryUrl` TEXT, `interpreterJson` TEXT, `combinationName` TEXT, PRIMARY KEY(`friendId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioVideoMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` TEXT, `messageId` TEXT, `content` TEXT, `messageTime` TEXT, `senderId` TEXT, `translation` TEXT, `translationEn` TEXT, `toId` TEXT)");
        // Keyed by unionId like FriendListData is keyed by friendId; isDelete is INTEGER here but
        // TEXT in FriendListData.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMemberInfo` (`unionId` TEXT NOT NULL, `userId` TEXT, `groupId` TEXT, `tuAcc` TEXT, `imgPath` TEXT, `imMark` TEXT, `countryUrl` TEXT, `remark` TEXT, `isDelete` INTEGER NOT NULL, PRIMARY KEY(`unionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyGeoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency` TEXT, `country` TEXT, `symbol` TEXT)");
        // Room's own bookkeeping table, holding the schema identity hash checked on each open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row; the hash written here must equal
        // the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39a6fbe2bab88d6af39bb026ddf87c10')");
      }

      // Used when Room falls back to a destructive migration: all eleven tables are dropped before
      // createAllTables rebuilds them empty.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RecordDetail`");
        db.execSQL("DROP TABLE IF EXISTS `TeleconferenceRecord`");
        db.execSQL("DROP TABLE IF EXISTS `PhraseGrammar`");
        db.execSQL("DROP TABLE IF EXISTS `ImgSpotBean`");
        db.execSQL("DROP TABLE IF EXISTS `Summary`");
        db.execSQL("DROP TABLE IF EXISTS `ChatGptMsg`");
        db.execSQL("DROP TABLE IF EXISTS `CustomerData`");
        db.execSQL("DROP TABLE IF EXISTS `FriendListData`");
        db.execSQL("DROP TABLE IF EXISTS `AudioVideoMsg`");
        db.execSQL("DROP TABLE IF EXISTS `GroupMemberInfo`");
        db.execSQL("DROP TABLE IF EXISTS `CurrencyGeoBean`");
        // mCallbacks holds the callbacks added on the database builder and may be null when none
        // were added.
        if (mCallbacks != null) {
          // The size is read once; callbacks are told only after every drop has run.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a brand-new file, so callbacks see the tables already in
      // place and can seed rows.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs after create or migration and validation have passed, each time the file is opened.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the open connection so the base class can use it.
        mDatabase = db;
        // Sets up change tracking on this connection before callbacks run, so writes made in a
        // callback's onOpen are already tracked.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before any migration step; the tracker maps below
      // register no FTS shadow tables, so here this acts only as a guard.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No post-migration work; the following validation checks the outcome.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Compares each table's expected layout with what the open file actually holds and stops at
      // the first table that differs; the open fails with the returned message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // The initial capacity 29 equals the number of RecordDetail columns put below; it only
        // sizes the map and does not limit it.
        final HashMap<String, TableInfo.Column> _columnsRecordDetail = new HashMap<String, TableInfo.Column>(29);
        // Column arguments are name, SQLite type affinity, NOT NULL flag, position within the
        // primary key (1 for the single key column, 0 for others) and default value as SQL text,
        // or null for none.
        _columnsRecordDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("fromLan", new TableInfo.Column("fromLan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("toLan", new TableInfo.Column("toLan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("partial", new TableInfo.Column("partial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("enSubsidiary", new TableInfo.Column("enSubsidiary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("progressStart", new TableInfo.Column("progressStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("progressEnd", new TableInfo.Column("progressEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "0" mirrors DEFAULT 0 in the CREATE statement; columns added by an auto
        // migration need such a default so existing rows get a value.
        _columnsRecordDetail.put("progressReception", new TableInfo.Column("progressReception", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("highLights", new TableInfo.Column("highLights", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // "-1" must match the DEFAULT -1 text exactly; changing one side alone makes the stored
        // and expected layouts differ.
        _columnsRecordDetail.put("highLightStart", new TableInfo.Column("highLightStart", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("highLightEnd", new TableInfo.Column("highLightEnd", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("commentPosition", new TableInfo.Column("commentPosition", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("photoPosition", new TableInfo.Column("photoPosition", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("photoPath", new TableInfo.Column("photoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("notePosition", new TableInfo.Column("notePosition", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("notePath", new TableInfo.Column("notePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("sourceState", new TableInfo.Column("sourceState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("fromLanSpeechCode", new TableInfo.Column("fromLanSpeechCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("toLanSpeechCode", new TableInfo.Column("toLanSpeechCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("lxService", new TableInfo.Column("lxService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("commentContent", new TableInfo.Column("commentContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordDetail.put("segmentedState", new TableInfo.Column("segmentedState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // RecordDetail declares no foreign keys and no indices, so the file must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordDetail = new TableInfo("RecordDetail", _columnsRecordDetail, _foreignKeysRecordDetail, _indicesRecordDetail);
        // Reads the columns, foreign keys and indices that the open file really has for this
        // table.
        final TableInfo _existingRecordDetail = TableInfo.read(db, "RecordDetail");
        // Example: a file whose RecordDetail lacks segmentedState reads back 28 columns against 29
        // expected, equals is false, and the open fails at this table.
        if (!_infoRecordDetail.equals(_existingRecordDetail)) {
          // The message names the table and its entity class and prints both layouts, which is the
          // main clue when a migration left a table wrong.
          return new RoomOpenHelper.ValidationResult(false, "RecordDetail(com.raltevo.translatordevice.home.data.RecordDetail).\n"
                  + " Expected:\n" + _infoRecordDetail + "\n"
                  + " Found:\n" + _existingRecordDetail);
        }
        // Same check for TeleconferenceRecord, with 15 expected columns.
        final HashMap<String, TableInfo.Column> _columnsTeleconferenceRecord = new HashMap<String, TableInfo.Column>(15);
        _columnsTeleconferenceRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("lanFrom", new TableInfo.Column("lanFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("lanTo", new TableInfo.Column("lanTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true here to match TEXT NOT NULL in the CREATE statement.
        _columnsTeleconferenceRecord.put("lxService", new TableInfo.Column("lxService", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("startRecordTime", new TableInfo.Column("startRecordTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("finishRecordTime", new TableInfo.Column("finishRecordTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("subheadTitle", new TableInfo.Column("subheadTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // summaryId is INTEGER but nullable, unlike the other INTEGER columns in this table.
        _columnsTeleconferenceRecord.put("summaryId", new TableInfo.Column("summaryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("groupID", new TableInfo.Column("groupID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "0" matches DEFAULT 0 on selectPosition in the CREATE statement.
        _columnsTeleconferenceRecord.put("selectPosition", new TableInfo.Column("selectPosition", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTeleconferenceRecord.put("createTimeData", new TableInfo.Column("createTimeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeleconferenceRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeleconferenceRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeleconferenceRecord = new TableInfo("TeleconferenceRecord", _columnsTeleconferenceRecord, _foreignKeysTeleconferenceRecord, _indicesTeleconferenceRecord);
        final TableInfo _existingTeleconferenceRecord = TableInfo.read(db, "TeleconferenceRecord");
        if (!_infoTeleconferenceRecord.equals(_existingTeleconferenceRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "TeleconferenceRecord(com.raltevo.translatordevice.home.data.TeleconferenceRecord).\n"
                  + " Expected:\n" + _infoTeleconferenceRecord + "\n"
                  + " Found:\n" + _existingTeleconferenceRecord);
        }
        // PhraseGrammar also has a single index in its expected layout.
        final HashMap<String, TableInfo.Column> _columnsPhraseGrammar = new HashMap<String, TableInfo.Column>(5);
        _columnsPhraseGrammar.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGrammar.put("lanFrom", new TableInfo.Column("lanFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGrammar.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGrammar.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhraseGrammar.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseGrammar = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single expected index.
        final HashSet<TableInfo.Index> _indicesPhraseGrammar = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, column list and sort order per column; the file's
        // index must match on all four.
        _indicesPhraseGrammar.add(new TableInfo.Index("index_PhraseGrammar_lanFrom", false, Arrays.asList("lanFrom"), Arrays.asList("ASC")));
        final TableInfo _infoPhraseGrammar = new TableInfo("PhraseGrammar", _columnsPhraseGrammar, _foreignKeysPhraseGrammar, _indicesPhraseGrammar);
        final TableInfo _existingPhraseGrammar = TableInfo.read(db, "PhraseGrammar");
        if (!_infoPhraseGrammar.equals(_existingPhraseGrammar)) {
          return new RoomOpenHelper.ValidationResult(false, "PhraseGrammar(com.raltevo.translatordevice.data.PhraseGrammar).\n"
                  + " Expected:\n" + _infoPhraseGrammar + "\n"
                  + " Found:\n" + _existingPhraseGrammar);
        }
        // ImgSpotBean: 5 columns, no indices, with spotX and spotY required.
        final HashMap<String, TableInfo.Column> _columnsImgSpotBean = new HashMap<String, TableInfo.Column>(5);
        _columnsImgSpotBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImgSpotBean.put("spotX", new TableInfo.Column("spotX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImgSpotBean.put("spotY", new TableInfo.Column("spotY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImgSpotBean.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImgSpotBean.put("imgFilePath", new TableInfo.Column("imgFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImgSpotBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImgSpotBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImgSpotBean = new TableInfo("ImgSpotBean", _columnsImgSpotBean, _foreignKeysImgSpotBean, _indicesImgSpotBean);
        final TableInfo _existingImgSpotBean = TableInfo.read(db, "ImgSpotBean");
        if (!_infoImgSpotBean.equals(_existingImgSpotBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ImgSpotBean(com.raltevo.translatordevice.home.data.ImgSpotBean).\n"
                  + " Expected:\n" + _infoImgSpotBean + "\n"
                  + " Found:\n" + _existingImgSpotBean);
        }
        // Summary: 7 columns, the first four required.
        final HashMap<String, TableInfo.Column> _columnsSummary = new HashMap<String, TableInfo.Column>(7);
        _columnsSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("lan", new TableInfo.Column("lan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSummary = new TableInfo("Summary", _columnsSummary, _foreignKeysSummary, _indicesSummary);
        final TableInfo _existingSummary = TableInfo.read(db, "Summary");
        if (!_infoSummary.equals(_existingSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "Summary(com.raltevo.translatordevice.home.data.Summary).\n"
                  + " Expected:\n" + _infoSummary + "\n"
                  + " Found:\n" + _existingSummary);
        }
        // ChatGptMsg: 8 columns; itemType comes first in the map too, which does not matter
        // because lookup is by name.
        final HashMap<String, TableInfo.Column> _columnsChatGptMsg = new HashMap<String, TableInfo.Column>(8);
        _columnsChatGptMsg.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the key (position 1) even though it is not the first column declared.
        _columnsChatGptMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGptMsg.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGptMsg.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGptMsg.put("msgState", new TableInfo.Column("msgState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGptMsg.put("recordsId", new TableInfo.Column("recordsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGptMsg.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // finalSource defaults to 1, not 0, matching DEFAULT 1 in the CREATE statement.
        _columnsChatGptMsg.put("finalSource", new TableInfo.Column("finalSource", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatGptMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatGptMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatGptMsg = new TableInfo("ChatGptMsg", _columnsChatGptMsg, _foreignKeysChatGptMsg, _indicesChatGptMsg);
        final TableInfo _existingChatGptMsg = TableInfo.read(db, "ChatGptMsg");
        if (!_infoChatGptMsg.equals(_existingChatGptMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatGptMsg(com.raltevo.translatordevice.home.data.ChatGptMsg).\n"
                  + " Expected:\n" + _infoChatGptMsg + "\n"
                  + " Found:\n" + _existingChatGptMsg);
        }
        // CustomerData: 17 columns, every one besides id nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsCustomerData = new HashMap<String, TableInfo.Column>(17);
        _columnsCustomerData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("localFile", new TableInfo.Column("localFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("hasRead", new TableInfo.Column("hasRead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("unionId", new TableInfo.Column("unionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("msgState", new TableInfo.Column("msgState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("toId", new TableInfo.Column("toId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("customImg", new TableInfo.Column("customImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("imLan", new TableInfo.Column("imLan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerData.put("contentFormat", new TableInfo.Column("contentFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerData = new TableInfo("CustomerData", _columnsCustomerData, _foreignKeysCustomerData, _indicesCustomerData);
        final TableInfo _existingCustomerData = TableInfo.read(db, "CustomerData");
        if (!_infoCustomerData.equals(_existingCustomerData)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerData(com.raltevo.translatordevice.data.CustomerData).\n"
                  + " Expected:\n" + _infoCustomerData + "\n"
                  + " Found:\n" + _existingCustomerData);
        }
        // FriendListData: 24 columns, keyed by TEXT friendId.
        final HashMap<String, TableInfo.Column> _columnsFriendListData = new HashMap<String, TableInfo.Column>(24);
        // A TEXT primary key at position 1; id here is an ordinary nullable TEXT column, not the
        // key.
        _columnsFriendListData.put("friendId", new TableInfo.Column("friendId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("isDelete", new TableInfo.Column("isDelete", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("onLineStatus", new TableInfo.Column("onLineStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("black", new TableInfo.Column("black", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("unionId", new TableInfo.Column("unionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("pinYin", new TableInfo.Column("pinYin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("imSpeechLang", new TableInfo.Column("imSpeechLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // roleId is the only required column besides the key.
        _columnsFriendListData.put("roleId", new TableInfo.Column("roleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("uiLang", new TableInfo.Column("uiLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("initials", new TableInfo.Column("initials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("countryUrl", new TableInfo.Column("countryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("interpreterJson", new TableInfo.Column("interpreterJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendListData.put("combinationName", new TableInfo.Column("combinationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendListData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendListData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendListData = new TableInfo("FriendListData", _columnsFriendListData, _foreignKeysFriendListData, _indicesFriendListData);
        final TableInfo _existingFriendListData = TableInfo.read(db, "FriendListData");
        if (!_infoFriendListData.equals(_existingFriendListData)) {
          return new RoomOpenHelper.ValidationResult(false, "FriendListData(com.raltevo.translatordevice.videocall.data.FriendListData).\n"
                  + " Expected:\n" + _infoFriendListData + "\n"
                  + " Found:\n" + _existingFriendListData);
        }
        // AudioVideoMsg: 9 columns with an INTEGER autoincrement id.
        final HashMap<String, TableInfo.Column> _columnsAudioVideoMsg = new HashMap<String, TableInfo.Column>(9);
        _columnsAudioVideoMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("recordId", new TableInfo.Column("recordId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("translationEn", new TableInfo.Column("translationEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioVideoMsg.put("toId", new TableInfo.Column("toId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioVideoMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioVideoMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioVideoMsg = new TableInfo("AudioVideoMsg", _columnsAudioVideoMsg, _foreignKeysAudioVideoMsg, _indicesAudioVideoMsg);
        final TableInfo _existingAudioVideoMsg = TableInfo.read(db, "AudioVideoMsg");
        if (!_infoAudioVideoMsg.equals(_existingAudioVideoMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "AudioVideoMsg(com.raltevo.translatordevice.videocall.data.AudioVideoMsg).\n"
                  + " Expected:\n" + _infoAudioVideoMsg + "\n"
                  + " Found:\n" + _existingAudioVideoMsg);
        }
        // GroupMemberInfo: 9 columns keyed by TEXT unionId.
        final HashMap<String, TableInfo.Column> _columnsGroupMemberInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsGroupMemberInfo.put("unionId", new TableInfo.Column("unionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("tuAcc", new TableInfo.Column("tuAcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("imMark", new TableInfo.Column("imMark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("countryUrl", new TableInfo.Column("countryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberInfo.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isDelete is a required INTEGER in this table.
        _columnsGroupMemberInfo.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberInfo = new TableInfo("GroupMemberInfo", _columnsGroupMemberInfo, _foreignKeysGroupMemberInfo, _indicesGroupMemberInfo);
        final TableInfo _existingGroupMemberInfo = TableInfo.read(db, "GroupMemberInfo");
        if (!_infoGroupMemberInfo.equals(_existingGroupMemberInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupMemberInfo(com.raltevo.translatordevice.videocall.data.GroupMemberInfo).\n"
                  + " Expected:\n" + _infoGroupMemberInfo + "\n"
                  + " Found:\n" + _existingGroupMemberInfo);
        }
        // CurrencyGeoBean is the last table checked; a failure here means the ten earlier tables
        // already matched.
        final HashMap<String, TableInfo.Column> _columnsCurrencyGeoBean = new HashMap<String, TableInfo.Column>(4);
        _columnsCurrencyGeoBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyGeoBean.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyGeoBean.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyGeoBean.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyGeoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyGeoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyGeoBean = new TableInfo("CurrencyGeoBean", _columnsCurrencyGeoBean, _foreignKeysCurrencyGeoBean, _indicesCurrencyGeoBean);
        final TableInfo _existingCurrencyGeoBean = TableInfo.read(db, "CurrencyGeoBean");
        if (!_infoCurrencyGeoBean.equals(_existingCurrencyGeoBean)) {
          return new RoomOpenHelper.ValidationResult(false, "CurrencyGeoBean(com.raltevo.translatordevice.payment.data.CurrencyGeoBean).\n"
                  + " Expected:\n" + _infoCurrencyGeoBean + "\n"
                  + " Found:\n" + _existingCurrencyGeoBean);
        }
        // Reached only when all eleven tables matched; Room then goes on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "39a6fbe2bab88d6af39bb026ddf87c10", "71b387d2507da0570f3a936b7a5b3e53");
    // The database name comes from the builder; Room uses a null name for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The open helper comes from the factory in the builder configuration, so a custom factory
    // changes how the file is opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table that observed queries may depend on; a table left out here would never
  // report changes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These eleven names must match the tables in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecordDetail","TeleconferenceRecord","PhraseGrammar","ImgSpotBean","Summary","ChatGptMsg","CustomerData","FriendListData","AudioVideoMsg","GroupMemberInfo","CurrencyGeoBean");
  }

  // Deletes every row but keeps the tables and schema version.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opens or reuses the writable connection before the transaction starts.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so they all apply or none do.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters, so new rows continue from the old highest
      // ids.
      _db.execSQL("DELETE FROM `RecordDetail`");
      _db.execSQL("DELETE FROM `TeleconferenceRecord`");
      _db.execSQL("DELETE FROM `PhraseGrammar`");
      _db.execSQL("DELETE FROM `ImgSpotBean`");
      _db.execSQL("DELETE FROM `Summary`");
      _db.execSQL("DELETE FROM `ChatGptMsg`");
      _db.execSQL("DELETE FROM `CustomerData`");
      _db.execSQL("DELETE FROM `FriendListData`");
      _db.execSQL("DELETE FROM `AudioVideoMsg`");
      _db.execSQL("DELETE FROM `GroupMemberInfo`");
      _db.execSQL("DELETE FROM `CurrencyGeoBean`");
      // Marks success; endTransaction commits only if this line was reached.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always closes, even when a DELETE throws.
      super.endTransaction();
      // Copies write-ahead-log pages into the main file; the cursor is closed at once because only
      // the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller wrapped this in an outer
      // transaction, that one is still open here and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs; Room checks at
  // build time that each one was supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TeleconferenceRecordDao.class, TeleconferenceRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordDetailDao.class, RecordDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhraseGrammarDao.class, PhraseGrammarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImgSpotBeanDao.class, ImgSpotBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SummaryDao.class, SummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatGptMsgDao.class, ChatGptMsgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDataDao.class, CustomerDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendListDataDao.class, FriendListDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AudioVideoMsgDao.class, AudioVideoMsgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupMemberInfoDao.class, GroupMemberInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrencyGeoBeanDao.class, CurrencyGeoBeanDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty set: none of the auto migrations needs a spec class supplied on the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The map argument is unused because no migration needs a spec.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Ten single-step migrations from 1 to 11. Example: a file at version 3 runs 3 to 4 through 10
    // to 11, eight steps in order, before validation.
    return Arrays.asList(new MomentDataBase_AutoMigration_1_2_Impl(),new MomentDataBase_AutoMigration_2_3_Impl(),new MomentDataBase_AutoMigration_3_4_Impl(),new MomentDataBase_AutoMigration_4_5_Impl(),new MomentDataBase_AutoMigration_5_6_Impl(),new MomentDataBase_AutoMigration_6_7_Impl(),new MomentDataBase_AutoMigration_7_8_Impl(),new MomentDataBase_AutoMigration_8_9_Impl(),new MomentDataBase_AutoMigration_9_10_Impl(),new MomentDataBase_AutoMigration_10_11_Impl());
  }

  // Returns one shared DAO per database. The first check skips the lock once the DAO exists; the
  // second check inside the lock keeps two threads that both saw null from building two objects.
  @Override
  public TeleconferenceRecordDao createTeleconferenceRecordDao() {
    if (_teleconferenceRecordDao != null) {
      return _teleconferenceRecordDao;
    } else {
      // Locks on the database itself, the same monitor every accessor here uses, so the first
      // creation of different DAOs is serialized.
      synchronized(this) {
        if(_teleconferenceRecordDao == null) {
          _teleconferenceRecordDao = new TeleconferenceRecordDao_Impl(this);
        }
        return _teleconferenceRecordDao;
      }
    }
  }

  // Same lazy single-instance pattern for RecordDetail.
  @Override
  public RecordDetailDao createRecordDetailDao() {
    if (_recordDetailDao != null) {
      return _recordDetailDao;
    } else {
      synchronized(this) {
        if(_recordDetailDao == null) {
          _recordDetailDao = new RecordDetailDao_Impl(this);
        }
        return _recordDetailDao;
      }
    }
  }

  // Same lazy single-instance pattern for PhraseGrammar.
  @Override
  public PhraseGrammarDao createPhraseGrammarDao() {
    if (_phraseGrammarDao != null) {
      return _phraseGrammarDao;
    } else {
      synchronized(this) {
        if(_phraseGrammarDao == null) {
          _phraseGrammarDao = new PhraseGrammarDao_Impl(this);
        }
        return _phraseGrammarDao;
      }
    }
  }

  // Same lazy single-instance pattern for ImgSpotBean.
  @Override
  public ImgSpotBeanDao createImgSpotBeanDao() {
    if (_imgSpotBeanDao != null) {
      return _imgSpotBeanDao;
    } else {
      synchronized(this) {
        if(_imgSpotBeanDao == null) {
          _imgSpotBeanDao = new ImgSpotBeanDao_Impl(this);
        }
        return _imgSpotBeanDao;
      }
    }
  }

  // Same lazy single-instance pattern for Summary.
  @Override
  public SummaryDao createSummaryDao() {
    if (_summaryDao != null) {
      return _summaryDao;
    } else {
      synchronized(this) {
        if(_summaryDao == null) {
          _summaryDao = new SummaryDao_Impl(this);
        }
        return _summaryDao;
      }
    }
  }

  // Same lazy single-instance pattern for ChatGptMsg.
  @Override
  public ChatGptMsgDao createChatGptMsgDao() {
    if (_chatGptMsgDao != null) {
      return _chatGptMsgDao;
    } else {
      synchronized(this) {
        if(_chatGptMsgDao == null) {
          _chatGptMsgDao = new ChatGptMsgDao_Impl(this);
        }
        return _chatGptMsgDao;
      }
    }
  }

  // Same lazy single-instance pattern for CustomerData.
  @Override
  public CustomerDataDao createCustomerDataDao() {
    if (_customerDataDao != null) {
      return _customerDataDao;
    } else {
      synchronized(this) {
        if(_customerDataDao == null) {
          _customerDataDao = new CustomerDataDao_Impl(this);
        }
        return _customerDataDao;
      }
    }
  }

  // Same lazy single-instance pattern for FriendListData.
  @Override
  public FriendListDataDao createFriendListDataDao() {
    if (_friendListDataDao != null) {
      return _friendListDataDao;
    } else {
      synchronized(this) {
        if(_friendListDataDao == null) {
          _friendListDataDao = new FriendListDataDao_Impl(this);
        }
        return _friendListDataDao;
      }
    }
  }

  // Same lazy single-instance pattern for AudioVideoMsg.
  @Override
  public AudioVideoMsgDao createAudioVideoMsgDao() {
    if (_audioVideoMsgDao != null) {
      return _audioVideoMsgDao;
    } else {
      synchronized(this) {
        if(_audioVideoMsgDao == null) {
          _audioVideoMsgDao = new AudioVideoMsgDao_Impl(this);
        }
        return _audioVideoMsgDao;
      }
    }
  }

  // Builds the GroupMemberInfo DAO; the accessor name differs from its type, but it follows the
  // same pattern.
  @Override
  public GroupMemberInfoDao createGroupDao() {
    if (_groupMemberInfoDao != null) {
      return _groupMemberInfoDao;
    } else {
      synchronized(this) {
        if(_groupMemberInfoDao == null) {
          _groupMemberInfoDao = new GroupMemberInfoDao_Impl(this);
        }
        return _groupMemberInfoDao;
      }
    }
  }

  // Same lazy single-instance pattern for CurrencyGeoBean, the last table.
  @Override
  public CurrencyGeoBeanDao createCurrencyGeoBeanDao() {
    if (_currencyGeoBeanDao != null) {
      return _currencyGeoBeanDao;
    } else {
      synchronized(this) {
        if(_currencyGeoBeanDao == null) {
          _currencyGeoBeanDao = new CurrencyGeoBeanDao_Impl(this);
        }
        return _currencyGeoBeanDao;
      }
    }
  }
}
