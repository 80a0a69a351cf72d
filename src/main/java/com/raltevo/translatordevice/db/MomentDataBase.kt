/*
 * Declares the Room database class at schema version 11 and lists the eleven entity classes whose
 * tables DatabaseManager's migrations create. Room generates the implementation of each abstract
 * create…Dao method. Each matching lazy property calls its method once on first read and returns
 * that same DAO afterwards for this database instance. DatabaseManager builds a new instance per
 * user, so a DAO stays tied to the instance it came from.
 */
package com.raltevo.translatordevice.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.raltevo.translatordevice.home.data.ChatGptMsg
import com.raltevo.translatordevice.home.db.ChatGptMsgDao
import com.raltevo.translatordevice.data.CustomerData
import com.raltevo.translatordevice.home.db.CustomerDataDao
import com.raltevo.translatordevice.home.data.ImgSpotBean
import com.raltevo.translatordevice.home.db.ImgSpotBeanDao
import com.raltevo.translatordevice.data.PhraseGrammar
import com.raltevo.translatordevice.home.db.PhraseGrammarDao
import com.raltevo.translatordevice.home.data.Summary
import com.raltevo.translatordevice.home.db.SummaryDao
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.TeleconferenceRecordDao
import com.raltevo.translatordevice.payment.data.CurrencyGeoBean
import com.raltevo.translatordevice.payment.db.CurrencyGeoBeanDao
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.record.db.RecordDetailDao
import com.raltevo.translatordevice.videocall.data.AudioVideoMsg
import com.raltevo.translatordevice.videocall.room.AudioVideoMsgDao
import com.raltevo.translatordevice.videocall.data.FriendListData
import com.raltevo.translatordevice.videocall.room.FriendListDataDao
import com.raltevo.translatordevice.videocall.data.GroupMemberInfo
import com.raltevo.translatordevice.videocall.room.GroupMemberInfoDao

/**
 * The version must equal the end of the last migration (Migration10 goes from 10 to 11). After
 * migrating, Room compares the live tables with these entities and throws if they differ, so
 * adding an entity means raising the version and adding a migration.
 */
@Database(
    entities = [TeleconferenceRecord::class,
        RecordDetail::class,
        PhraseGrammar::class,
        ImgSpotBean::class,
        Summary::class,
        ChatGptMsg::class,
        CustomerData::class,
        FriendListData::class,
        AudioVideoMsg::class,
        GroupMemberInfo::class,
        CurrencyGeoBean::class],
    version = 11
)
abstract class MomentDataBase : RoomDatabase() {

    abstract fun createTeleconferenceRecordDao(): TeleconferenceRecordDao

    /**
     * lazy is synchronized by default, so concurrent first reads still call
     * createTeleconferenceRecordDao only once.
     */
    val teleconferenceRecordDao by lazy {
        createTeleconferenceRecordDao()
    }

    abstract fun createRecordDetailDao(): RecordDetailDao

    val recordDetailDao by lazy {
        createRecordDetailDao()
    }

    abstract fun createPhraseGrammarDao(): PhraseGrammarDao

    val phraseGrammarDao by lazy {
        createPhraseGrammarDao()
    }

    abstract fun createImgSpotBeanDao(): ImgSpotBeanDao

    val imgSpotBeanDao by lazy {
        createImgSpotBeanDao()
    }

    abstract fun createSummaryDao(): SummaryDao

    val summaryDao by lazy { createSummaryDao() }

    abstract fun createChatGptMsgDao(): ChatGptMsgDao

    /**
     * Named chatGptDao but backed by createChatGptMsgDao; callers use this name.
     */
    val chatGptDao by lazy { createChatGptMsgDao() }

    abstract fun createCustomerDataDao(): CustomerDataDao

    val customerDataDao by lazy { createCustomerDataDao() }

    abstract fun createFriendListDataDao():FriendListDataDao

    val friendListDataDao by lazy { createFriendListDataDao() }

    abstract fun createAudioVideoMsgDao():AudioVideoMsgDao

    val audioVideoMsgDao by lazy { createAudioVideoMsgDao() }

    abstract fun createGroupDao():GroupMemberInfoDao

    /**
     * groupDao returns the GroupMemberInfoDao.
     */
    val groupDao by lazy { createGroupDao() }

    abstract fun createCurrencyGeoBeanDao():CurrencyGeoBeanDao

    /**
     * CurrencyGeoBean is the table added last, by Migration10.
     */
    val currencyGeoBeanDao by lazy { createCurrencyGeoBeanDao() }
}
