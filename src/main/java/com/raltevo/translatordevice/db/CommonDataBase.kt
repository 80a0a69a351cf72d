/*
 * Declares the app's shared Room database as an abstract class whose DAOs Room implements. Each
 * abstract create method is a factory, and the lazy property paired with it calls that factory
 * once, on first access, then caches the result for that database instance. Callers get the
 * instance from CommonDbManager and read the properties rather than the create methods, so all of
 * them share one DAO object per group of tables.
 */
package com.raltevo.translatordevice.db

import androidx.room.RoomDatabase
import com.raltevo.translatordevice.data.LanguageDao
import com.raltevo.translatordevice.home.db.OfflineDialogueDao
import com.raltevo.translatordevice.home.db.OfflineListenDao
import com.raltevo.translatordevice.home.db.OfflineModelDao
import com.raltevo.translatordevice.home.db.OfflineModelsDao
import com.raltevo.translatordevice.home.db.OfflineResourcesDao
import com.raltevo.translatordevice.home.db.OfflineTextBeanDao
import com.raltevo.translatordevice.home.db.OfflineTextResultDao
import com.raltevo.translatordevice.home.db.SmallOfflineDao
import com.raltevo.translatordevice.home.db.VoiceBeanDao

/**
 * @description 公共数据库
 */
abstract class CommonDataBase : RoomDatabase() {

    // 离线语言列表项
    val offlineModelsDao: OfflineModelsDao by lazy { createOfflineModelsDao() }
    /**
     * Room implements this factory. Calling it directly bypasses the instance cached by the
     * property above.
     */
    abstract fun createOfflineModelsDao(): OfflineModelsDao

    //结尾 dao 是模型的数据库
    val offlineModelDao: OfflineModelDao by lazy { createOfflineModelDao() }
    abstract fun createOfflineModelDao(): OfflineModelDao

    val languageDao: LanguageDao by lazy { createLanguageDao() }
    abstract fun createLanguageDao(): LanguageDao

    val offlineListenDao: OfflineListenDao by lazy { createOfflineListenDao() }
    abstract fun createOfflineListenDao(): OfflineListenDao

    val offlineDialogueDao: OfflineDialogueDao by lazy { createOfflineDialogueDao() }
    abstract fun createOfflineDialogueDao(): OfflineDialogueDao

    val offlineTextResultDao: OfflineTextResultDao by lazy { createOfflineTextResultDao() }
    abstract fun createOfflineTextResultDao(): OfflineTextResultDao

    val offlineResources: OfflineResourcesDao by lazy { createOfflineResourcesDao() }
    abstract fun createOfflineResourcesDao(): OfflineResourcesDao

    /**
     * Unlike the properties around them, this one and offlineResources drop the Dao suffix, so
     * callers must use these names exactly as written.
     */
    val smallOffline: SmallOfflineDao by lazy { createSmallOfflineDao() }
    abstract fun createSmallOfflineDao(): SmallOfflineDao

    val offlineTextBeanDao: OfflineTextBeanDao by lazy { createOfflineTextBeanDao() }
    abstract fun createOfflineTextBeanDao(): OfflineTextBeanDao

    val voiceBeanDao: VoiceBeanDao by lazy { createVoiceBeanDao() }
    abstract fun createVoiceBeanDao(): VoiceBeanDao
}
