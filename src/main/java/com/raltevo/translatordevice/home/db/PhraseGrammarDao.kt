/*
 * Stores PhraseGrammar rows and lists them by source language, highest mSort first, either paged,
 * as a plain list, or filtered by result text.
 */
package com.raltevo.translatordevice.home.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltevo.translatordevice.data.PhraseGrammar

@Dao
interface PhraseGrammarDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(phrase: PhraseGrammar?)

    /**
     * Clears the whole table, while deleteById removes a single row.
     */
    @Query("DELETE FROM phrase_grammar")
    fun delete()

    @Query("DELETE FROM phrase_grammar WHERE id = :id")
    fun deleteById(id: Int)

    @Query("SELECT * FROM phrase_grammar WHERE lanFrom LIKE '%' || :lanFrom || '%'  ORDER BY mSort DESC ")
    fun getPhraseList(lanFrom: String): PagingSource<Int, PhraseGrammar>

    /**
     * Runs the same query as getPhraseList but returns all rows at once instead of in pages.
     */
    @Query("SELECT * FROM phrase_grammar WHERE lanFrom LIKE '%' || :lanFrom || '%'  ORDER BY mSort DESC ")
    fun getPhraseList2(lanFrom: String): List<PhraseGrammar>

    /**
     * Both filters are substring matches, and a row must satisfy both.
     */
    @Query("SELECT * FROM phrase_grammar WHERE lanFrom LIKE '%' || :lanFrom || '%' AND targetResults LIKE '%' || :content || '%'  ORDER BY mSort DESC ")
    fun searchPhraseList(lanFrom: String,content: String): PagingSource<Int, PhraseGrammar>





}
