/*
 * Builds and holds one Room database per user, putting the user id into the file name, and
 * supplies the raw SQL steps that take the schema from version 1 to 11. setDatabase must run
 * before db or getDb is read, because db is lateinit. On an upgrade, Room picks the Migration
 * objects whose version ranges chain from the stored version. On a brand-new file, the creation
 * callback replays every migration in array order, so both paths end with the same tables.
 */
package com.raltevo.translatordevice.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.raltevo.translatordevice.app.ITourBudsApplication

/**
 * Room数据库的管理类
 */
object DatabaseManager {
    /**
     * Prefix of the database file name; the user id is appended directly after it.
     */
    private const val DB_NAME = "moment"

    /**
     * The property getter would compile to getDb(), which clashes with the explicit getDb() below,
     * so renaming it to db() lets both exist on the JVM. Reading it before setDatabase throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("db")
    lateinit var db: MomentDataBase

    /**
     * Plain accessor; the same lateinit rule applies.
     */
    fun getDb(): MomentDataBase = db

    /**
     * Opens a separate file for each user: userId "42" gives moment42.db. A later call reassigns
     * db to the new file, while callers still holding the earlier reference keep using the earlier
     * database.
     */
    fun setDatabase(userId:String){
        db= Room.databaseBuilder(ITourBudsApplication.getInstance(), MomentDataBase::class.java,"$DB_NAME$userId.db")
            .addCallback(CreatedCallBack)
            .addMigrations(*MIGRATIONS)
            .build()
    }


    /**
     * Order matters only to the creation callback, which runs these in sequence. For upgrades,
     * Room chains migrations by their start and end versions, so a stored version 5 runs
     * Migration5 through Migration10.
     */
    private val MIGRATIONS = arrayOf(
        Migration1,
        Migration2,
        Migration3,
        Migration4,
        Migration5,
        Migration6,
        Migration7,
        Migration8,
        Migration9,
        Migration10,
    )

    private object CreatedCallBack : RoomDatabase.Callback() {
        //第一次创建数据库，依次执行所有迁移建表
        override fun onCreate(db: SupportSQLiteDatabase) {
            // Room has already created every entity table before onCreate runs. The CREATE TABLE
            // IF NOT EXISTS statements therefore do nothing here, and the ALTER TABLE ADD COLUMN
            // steps hit duplicate columns; those failures are caught and printed inside the
            // migrations that wrap them.
            MIGRATIONS.forEach { it.migrate(db) }
        }
    }

    /**
     * Creates the two base tables. There is no try block here, so an SQL error reaches Room and
     * aborts opening the database.
     */
    private object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `TeleconferenceRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `lanFrom` TEXT, `lanTo` TEXT, `createTime` TEXT, `lxService` TEXT NOT NULL,`subtype` TEXT, `filePath` TEXT, `startRecordTime` INTEGER NOT NULL, `finishRecordTime` INTEGER NOT NULL)")
            // RecordDetail later gains recordID and progressReception (Migration3 and Migration5),
            // so its entity must match the sum of all steps.
            database.execSQL("CREATE TABLE IF NOT EXISTS `RecordDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `target` TEXT, `sessionId` TEXT, `fromLan` TEXT, `toLan` TEXT, `createTime` TEXT, `partial` INTEGER NOT NULL, `enSubsidiary` TEXT, `date` TEXT, `progressStart` INTEGER NOT NULL, `progressEnd` INTEGER NOT NULL, `highLights` TEXT, `comments` TEXT)")

        }
    }

    /**
     * Declared out of numeric order, but its position in MIGRATIONS keeps it last during creation.
     */
    private object Migration10 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyGeoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency` TEXT,`country` TEXT,`symbol` TEXT)")
            } catch (e: Exception) {
                // The error is only printed, so the version still advances to 11, and Room's
                // schema check then decides whether the result is accepted.
                e.printStackTrace()
            }
        }
    }
    //新增数据库 短语本
    private object Migration2 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // updateTime has DEFAULT 0 but createTime has none, so every insert must supply
            // createTime.
            database.execSQL("CREATE TABLE IF NOT EXISTS `PhraseGrammar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lanFrom` TEXT NOT NULL, `content` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)")
        }
    }
    //新增数据库 图片标注点
    private object Migration3 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `ImgSpotBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spotX` INTEGER NOT NULL DEFAULT 0 , `spotY` INTEGER NOT NULL DEFAULT 0,`sessionId` TEXT,`imgFilePath` TEXT)")
            //新增summary数据表
            database.execSQL("CREATE TABLE IF NOT EXISTS `Summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL,`lan` TEXT NOT NULL,`service` TEXT NOT NULL,`timeStamp` TEXT,`source` TEXT,`target` TEXT)")

            // Both ALTERs share one try, so if the first throws (for example, because the column
            // already exists), the second is skipped as well.
            try {
                //teleconference表新增summaryId字段
                database.execSQL("ALTER TABLE TeleconferenceRecord ADD COLUMN summaryId INTEGER")
                //recordDetail表新增recordID字段
                database.execSQL("ALTER TABLE RecordDetail ADD COLUMN recordID INTEGER NOT NULL DEFAULT 0")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    //更新老数据库字段（teleconferenceRecord）
    private object Migration4 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                //teleconference表新增createTimeData字段
                database.execSQL("ALTER TABLE TeleconferenceRecord ADD COLUMN createTimeData TEXT")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    //更新老数据库字段（RecordDetail）
    private object Migration5 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite rejects ALTER TABLE ADD COLUMN with NOT NULL unless a default is given, so
            // existing rows receive 0.
            try {
                //recordDetail表新增progressReception字段
                database.execSQL("ALTER TABLE RecordDetail ADD COLUMN progressReception INTEGER NOT NULL DEFAULT 0")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    //增加chatGPT会话列表表
    private object Migration6 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `ChatGptMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL,`timeStamp` INTEGER NOT NULL,`msgState` INTEGER NOT NULL DEFAULT 0,`recordsId` TEXT,`itemType` INTEGER NOT NULL,`chatType` INTEGER NOT NULL DEFAULT 0 )")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    //chatGPT表新增finalSource字段
    private object Migration7 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // Rows already present get finalSource 1 from the DEFAULT clause.
                database.execSQL("ALTER TABLE ChatGptMsg ADD COLUMN finalSource INTEGER NOT NULL DEFAULT 1")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * 新增数据库 customerData
     */
    private object Migration8 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS `CustomerData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT, `content` TEXT, `localFile` TEXT, `messageType` TEXT, `messageTime` TEXT, `senderId` TEXT, `hasRead` TEXT, `extra` TEXT, `unionId` TEXT, `msgState` TEXT, `translation` TEXT, `toId` TEXT, `customName` TEXT, `customImg` TEXT, `imLan` TEXT,'contentFormat' TEXT)")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    //支持新增数据库 friendListData
    private object Migration9 : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All three CREATE statements sit in one try, so a failure in one skips the statements
            // after it.
            try {
                // Keyed by the text friendId rather than an autoincrement id, so two rows with the
                // same friendId cannot coexist.
                database.execSQL("CREATE TABLE IF NOT EXISTS `FriendListData` (`friendId` TEXT NOT NULL PRIMARY KEY, `id` TEXT, `isDelete` TEXT, `userId` TEXT, `onLineStatus` TEXT, `black` TEXT, `unionId` TEXT, `remark` TEXT, `type` TEXT, `pinYin` TEXT, `nickname` TEXT, `uid` TEXT, `userName` TEXT, `imSpeechLang` TEXT, `avatar` TEXT, `gender` TEXT,`roleId` INTEGER NOT NULL,`uiLang` TEXT,`initials` TEXT,`status` TEXT,`lastLoginTime` TEXT,`countryUrl` TEXT,`interpreterJson` TEXT,`combinationName` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `AudioVideoMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`recordId` TEXT, `messageId` TEXT, `content` TEXT,`messageTime` TEXT,`senderId` TEXT,`translation` TEXT,`translationEn` TEXT,`toId` TEXT)")
                // GroupMemberInfo likewise uses unionId as its primary key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GroupMemberInfo` (`unionId` TEXT NOT NULL PRIMARY KEY, `userId` TEXT, `groupId` TEXT, `tuAcc` TEXT, `imgPath` TEXT, `imMark` TEXT, `countryUrl` TEXT, `remark` TEXT,`isDelete` INTEGER NOT NULL )")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
