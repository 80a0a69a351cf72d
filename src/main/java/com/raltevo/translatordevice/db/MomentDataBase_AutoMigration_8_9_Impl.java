/*
 * Room migration from version 8 to 9 that creates four tables in one step: FriendListData,
 * AudioVideoMsg, GroupMemberInfo and CurrencyGeoBean. Each statement uses IF NOT EXISTS, so a
 * table that is already present is left unchanged rather than causing an error.
 */
package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MomentDataBase_AutoMigration_8_9_Impl extends Migration {
  public MomentDataBase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // friendId is a text primary key, so two rows with the same friendId cannot coexist. Apart
    // from it, roleId is the only NOT NULL column.
    db.execSQL("CREATE TABLE IF NOT EXISTS `FriendListData` (`friendId` TEXT NOT NULL, `id` TEXT, `isDelete` TEXT, `userId` TEXT, `onLineStatus` TEXT, `black` TEXT, `unionId` TEXT, `remark` TEXT, `type` TEXT, `pinYin` TEXT, `nickname` TEXT, `uid` TEXT, `userName` TEXT, `imSpeechLang` TEXT, `avatar` TEXT, `gender` TEXT, `roleId` INTEGER NOT NULL, `uiLang` TEXT, `initials` TEXT, `status` TEXT, `lastLoginTime` TEXT, `countryUrl` TEXT, `interpreterJson` TEXT, `combinationName` TEXT, PRIMARY KEY(`friendId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `AudioVideoMsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` TEXT, `messageId` TEXT, `content` TEXT, `messageTime` TEXT, `senderId` TEXT, `translation` TEXT, `translationEn` TEXT, `toId` TEXT)");
    // unionId is this table's text primary key. isDelete is stored here as a NOT NULL integer,
    // unlike the nullable text isDelete in FriendListData.
    db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMemberInfo` (`unionId` TEXT NOT NULL, `userId` TEXT, `groupId` TEXT, `tuAcc` TEXT, `imgPath` TEXT, `imMark` TEXT, `countryUrl` TEXT, `remark` TEXT, `isDelete` INTEGER NOT NULL, PRIMARY KEY(`unionId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyGeoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency` TEXT, `country` TEXT, `symbol` TEXT)");
  }
}
