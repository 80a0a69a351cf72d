/*
 * Builds and holds the single CommonDataBase instance, stored in a file named common, from the
 * application context on first access to db. Schema changes live in three Migration objects, which
 * Room runs when upgrading from version 1, 2 or 3. The creation callback also replays them in
 * array order on a brand-new file, so their tables exist whatever version the database started at.
 */
package com.raltevo.translatordevice.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltevo.translatordevice.app.ITourBudsApplication

object CommonDbManager {
    private const val DB_NAME = "common"

    /**
     * Renames the JVM getter so it does not clash with getDb() below, since both would otherwise
     * compile to the same getDb signature.
     */
    @get:JvmName("db")
    val db by lazy {
        Room.databaseBuilder(
            ITourBudsApplication.getInstance(), CommonDataBase::class.java, DB_NAME
        ).addCallback(CreatedCallBack).addMigrations(*MIGRATIONS).build()
    }

    fun getDb(): CommonDataBase = db

    object CreatedCallBack : RoomDatabase.Callback() {
        /**
         * Runs once, when the file is first created. Replaying the migrations here is tolerated
         * because the CREATE statements use IF NOT EXISTS and Migration2 catches errors from
         * adding columns that already exist.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            MIGRATIONS.forEach {
                it.migrate(db)
            }
        }
    }

    /**
     * Order matters for the onCreate replay, because Migration2 alters OfflineResources, which
     * Migration1 creates.
     */
    internal val MIGRATIONS = arrayOf<Migration>(
        Migration1,
        Migration2,
        Migration3,
    )

    private object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {

            var sql = ("CREATE TABLE IF NOT EXISTS `OfflineResources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lanName` TEXT, `textCode` TEXT, `size` INTEGER NOT NULL DEFAULT 0,"
                    + "`downSize` INTEGER NOT NULL DEFAULT 0,"
                    + "`state` INTEGER NOT NULL DEFAULT 0,"
                    + "`supportTtsAndOcr` INTEGER NOT NULL DEFAULT 0,"
                    + "`zipSuccessState` INTEGER NOT NULL DEFAULT 0,"
                    + "`downloadUrl` TEXT,"
                    + "`activeDevice` INTEGER NOT NULL DEFAULT 0,"
                    + "`downFilePath` TEXT)")
            database.execSQL(sql)

            // Unlike OfflineResources, this id has no AUTOINCREMENT, so an insert either supplies
            // the id or falls back to SQLite's rowid.
            sql = ("CREATE TABLE IF NOT EXISTS `SmallOffline` (`id` INTEGER PRIMARY KEY NOT NULL,"
                    + "`textCode` TEXT, `type` TEXT, `size` INTEGER NOT NULL DEFAULT 0,"
                    + "`downSize` INTEGER NOT NULL DEFAULT 0,"
                    + "`downFilePath` TEXT,"
                    + "`state` INTEGER NOT NULL DEFAULT 0,"
                    + "`packageName` TEXT,"
                    + "`path` TEXT,"
                    + "`zipSuccessState` INTEGER NOT NULL DEFAULT 0)")

            database.execSQL(sql)

            sql = "CREATE TABLE IF NOT EXISTS `OfflineTextBean` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT" +
                    " NOT NULL," +
                    "`ttsCode` TEXT NOT NULL," +
                    "`target` TEXT, " +
                    "`source` TEXT, " +
                    "`favoriteState` INTEGER NOT NULL DEFAULT 0" +
                    ")"
            database.execSQL(sql)

        }
    }

    private object Migration2 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both columns are added inside one try, so if the first ALTER fails, the second is
            // skipped and the migration still completes.
            try {
                var sql = "ALTER TABLE OfflineResources ADD COLUMN voskPath TEXT"

                database.execSQL(sql)

                sql = "ALTER TABLE OfflineResources ADD COLUMN voskFilePath TEXT"

                database.execSQL(sql)

            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }
    }

    private object Migration3 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {

            // speechCode is the primary key, so each speech code holds at most one voiceType.
            val sql = "CREATE TABLE IF NOT EXISTS `VoiceBean` (" +
                    "`speechCode` TEXT PRIMARY KEY NOT NULL, " +
                    "`voiceType` TEXT" +
                    ")"
            database.execSQL(sql)
        }
    }
}
