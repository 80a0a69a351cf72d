/*
 * Holds one post's data as mutable properties that all have defaults, so an instance can be
 * created with no arguments and filled in afterwards; the post's comments sit in a nullable list
 * of PostComment.
 */
package com.raltevo.translatordevice.base

class Post {
    var avatar             : String?          = null
    var commentsNumber     : Int              = 0
    var createTime         : String?          = null
    var id                 : Int              = 0
    /**
     * uid is a Long, while id is an Int.
     */
    var uid                : Long             = 0
    var like               : Boolean          = false
    var likeNumber         : Int              = 0
    var media              : String?          = null
    /**
     * moduleId is nullable, while showModuleId defaults to 0.
     */
    var moduleId           : Int?             = null
    var name               : String?          = null
    /**
     * Starts at 1, unlike the other integer fields, which start at 0.
     */
    var status             : Int              = 1
    var time               : Long             = 0
    var type               : Int              = 0
    var audioContent       : String?          = null
    var audioTranslation   : String?          = null
    var collect            : Boolean = false
    var lxPostsCommentList : List<PostComment>? = null
    var content            : String?          = null
    var stick              : Long             = 0
    var showModuleId       : Int              = 0
    var gender             : String?          = null
    var country            : String?          = null
    var position           : String?          = null
    var filed1             : String?          = null
    var isLoading          : Boolean          = false
    var sequenceId         : Long           = 0
    var subModuleName      : String?        =null
    /**
     * This is the only Boolean that defaults to true; like, collect and isLoading start false.
     */
    var openTranslation    : Boolean          = true
    var imLang             : String? = null
    var translation        : String?          = null
}
