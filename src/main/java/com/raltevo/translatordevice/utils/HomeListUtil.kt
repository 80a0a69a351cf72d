/*
 * Builds the ordered feature entries shown on the home screen, each pairing a MyItemEnum with an
 * icon, a title resource and a subtitle string, plus a fixed list of devices for a device finder.
 * list() picks its entries from the Condition device checks and the SDK level. baseList() and
 * highList() return fixed sets with empty subtitles. In list(), subtitles are looked up through
 * the stored context, so they are null if that context is null.
 */
package com.raltevo.translatordevice.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.home.data.FindDeviceData

class HomeListUtil(context: Context) {

    /**
     * Held as nullable: list() reads it with safe calls, so subtitles become null instead of
     * failing, while findItourList() dereferences it with !! and throws if it is null.
     */
    private var context: Context? = context

    /**
     * Appends entries block by block, so screen order follows the order of the checks below, and
     * several blocks can add the same enum value. Example: with only a Z50 and SDK 29 or higher,
     * the result is bilingual simultaneous, AI, VoIP, face-to-face, dual earphones, TWS cross,
     * conference transcription, video call, the two offline entries and the offline package,
     * eleven in all. With no device matched, only the two offline entries remain.
     */
    fun list(): List<MyItemText> {

        val list = mutableListOf<MyItemText>()

        // Live simultaneous interpretation is offered only when a 22Pro is present, and because it
        // is checked first it sits at the top of the list.
        if (Condition.isHave22Pro()) {
            list.add(
                MyItemText(
                    MyItemEnum.SIMULTANEOUS_INTERPRETATION, R.drawable.icon_si, R.string.现场同传,
                    context?.getString(R.string.现场同传小标题)
                )
            )
        }

        // 首页设备
        if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHave19()) {
            list.add(
                MyItemText(
                    MyItemEnum.FACE_TO_FACE, R.drawable.icon_ftf, R.string.倾听模式,
                    context?.getString(R.string.面对面对话小标题)
                )
            )
        }
        if (Condition.isHave22Pro()) {
            list.add(
                MyItemText(
                    MyItemEnum.DUAL_EARPHONES, R.drawable.icon_two_ear, R.string.双耳机对话,
                    context?.getString(R.string.双耳机对话小标题)
                )
            )
        }

        // TX06, Z50 and Mchat share these four entries. Here face-to-face comes last in the block,
        // after VoIP, not near the top as in the block above.
        if (Condition.isHaveTX06() || Condition.isHaveZ50() || Condition.isHaveMchat()) {
            list.add(
                MyItemText(
                    MyItemEnum.BILINGUAL_SIMULTANEOUS, R.drawable.icon_double_translate, R.string.外放模式,
                    context?.getString(R.string.双语同传小标题2)
                )
            )
            list.add(
                MyItemText(
                    MyItemEnum.AI_INTELL, R.drawable.icon_ai, R.string.AI智能问答,
                    context?.getString(R.string.智能文档小标题)
                )
            )

            // Logs the stored equipment region value only; it has no effect on which entries are
            // added.
            Log.d("设备地区信息--->", MMKVUtils.getString(MMKVConstant.equipment).toString())

            list.add(
                MyItemText(
                    MyItemEnum.TELEPHONE_INTERPRETING, R.drawable.icon_voip, R.string.VOIP电话翻译,
                    context?.getString(R.string.VOIP电话翻译小标题)
                )
            )
            list.add(
                MyItemText(
                    MyItemEnum.FACE_TO_FACE, R.drawable.icon_ftf, R.string.倾听模式,
                    context?.getString(R.string.面对面对话小标题)
                )
            )
        }

            // Not nested in the block above, so it runs for a Z50 or Mchat on its own terms. A
            // TX06 alone gets no dual-earphone entry here.
            if (Condition.isHaveZ50() || Condition.isHaveMchat()) {
                list.add(
                    MyItemText(
                        MyItemEnum.DUAL_EARPHONES, R.drawable.icon_two_ear, R.string.双耳机模式,
                        context?.getString(R.string.双耳机对话小标题)
                    )
                )

                // TWS cross for Z50 and Mchat appears only on API level 29 (Android 10) and above,
                // whereas the 22Pro block below adds it without a version check.
                if (Build.VERSION.SDK_INT >= 29) {
                    list.add(
                        MyItemText(
                            MyItemEnum.TWS_CROSS, R.drawable.icon_av, R.string.影音同传,
                            context?.getString(R.string.影音同传小标题)
                        )
                    )
                }
            }

        // Conference transcription and video call are added for 22Pro, TX06, Z50 and Mchat, so an
        // 80s or 19 alone gets neither.
        if (Condition.isHave22Pro()||Condition.isHaveTX06() || Condition.isHaveZ50() || Condition.isHaveMchat()) {
            list.add(
                MyItemText(
                    MyItemEnum.CONFERENCE_TRANSCRIPTION, R.drawable.icon_meeting, R.string.会议转写,
                    context?.getString(R.string.会议转写小标题)
                )
            )
        }
        if (Condition.isHave22Pro() || Condition.isHaveTX06() || Condition.isHaveZ50() || Condition.isHaveMchat()) {
            list.add(
                MyItemText(
                    MyItemEnum.VIDEO_CALL, R.drawable.icon_video_call, R.string.视频通话,
                    context?.getString(R.string.视频通话小标题)
                )
            )
        }
        // These 22Pro entries are appended after video call: TWS cross, VoIP and system call
        // translation. The inner check tests the same condition as this one, so system call is
        // added whenever this block runs.
        if (Condition.isHave22Pro()) {

            list.add(
                MyItemText(
                    MyItemEnum.TWS_CROSS, R.drawable.icon_av, R.string.影音同传,
                    context?.getString(R.string.影音同传小标题)
                )
            )
            list.add(
                MyItemText(
                    MyItemEnum.TELEPHONE_INTERPRETING, R.drawable.icon_voip, R.string.VOIP电话翻译,
                    context?.getString(R.string.VOIP电话翻译小标题)
                )
            )
            if (Condition.isHave22Pro()) {
                list.add(
                    MyItemText(
                        MyItemEnum.SYSTEM_CALL, R.drawable.icon_phones,
                        R.string.系统通话翻译,
                        context?.getString(R.string.系统通话翻译小标题)
                    )
                )
            }
        }


        // Both offline entries are added with no condition, so the returned list is never empty.
        list.add(
            MyItemText(
                MyItemEnum.OFFLINE_SIMULTANEOUS_INTERPRETING, R.drawable.icon_off_si,
                R.string.离线同传,
                context?.getString(R.string.离线同传小标题)
            )
        )
        list.add(
            MyItemText(
                MyItemEnum.OFFLINE_CONVERSATION,
                R.drawable.icon_off_con,
                R.string.离线对话,
                context?.getString(R.string.离线对话小标题)
            )
        )
        // The offline package entry has an empty subtitle. It is added for 19, 80s, TX06 and Z50,
        // but not for a 22Pro or Mchat alone.
        if (Condition.isHave19() ||
            Condition.isHave80s() ||
            Condition.isHaveTX06() ||
            Condition.isHaveZ50()
        ) {
            list.add(
                MyItemText(
                    MyItemEnum.OFFLINE_TRANSLATION_PACKAGE, R.drawable.icon_offline_text,
                    R.string.离线翻译包,
                    ""
                )
            )
        }

        return list
    }


    /**
     * A fixed five-entry list with empty subtitles and no device checks. It uses the _BASE
     * variants for simultaneous interpretation and conference transcription instead of the plain
     * values list() uses.
     */
    fun baseList(): List<MyItemText> {

        val list = mutableListOf<MyItemText>()

        list.add(
            MyItemText(
                MyItemEnum.SIMULTANEOUS_INTERPRETATION_BASE,
                R.drawable.icon_mtscy,
                R.string.同声传译,
                ""
            )
        )
        list.add(MyItemText(MyItemEnum.EXTERNAL_MODE, R.drawable.icon_mwfms, R.string.外放模式, ""))
        list.add(MyItemText(MyItemEnum.PHOTO_TRANSLATION, R.drawable.icon_mpzfy, R.string.拍照翻译, ""))

        list.add(MyItemText(MyItemEnum.OFFLINE_TRANSLATION, R.drawable.icon_mlxtc, R.string.离线翻译, ""))
        list.add(
            MyItemText(
                MyItemEnum.CONFERENCE_TRANSCRIPTION_BASE,
                R.drawable.icon_mhyzx,
                R.string.会议转写,
                ""
            )
        )

        return list
    }

    /**
     * A fixed seven-entry list with empty subtitles. It mixes _HIGH variants with the plain
     * VIDEO_CALL, TWS_CROSS and AI_INTELL values that list() also uses.
     */
    fun highList(): List<MyItemText> {

        val list = mutableListOf<MyItemText>()

        list.add(
            MyItemText(
                MyItemEnum.SIMULTANEOUS_INTERPRETATION_HIGH,
                R.drawable.icon_mtscy,
                R.string.同声传译,
                ""
            )
        )
        list.add(MyItemText(MyItemEnum.EXTERNAL_MODE_HIGH, R.drawable.icon_mwfms, R.string.外放模式, ""))

        list.add(
            MyItemText(
                MyItemEnum.CONFERENCE_TRANSCRIPTION_HIGH,
                R.drawable.icon_mhyzx,
                R.string.会议转写,
                ""
            )
        )
        list.add(MyItemText(MyItemEnum.VIDEO_CALL, R.drawable.icon_mspth, R.string.音视频通话, ""))

        list.add(
            MyItemText(
                MyItemEnum.HIGH_TELEPHONE_INTERPRETING,
                R.drawable.icon_mdhfy,
                R.string.电话翻译,
                ""
            )
        )
        list.add(MyItemText(MyItemEnum.TWS_CROSS, R.drawable.icon_myytc, R.string.影音同传, ""))
        list.add(MyItemText(MyItemEnum.AI_INTELL, R.drawable.icon_mznwd, R.string.智能问答, ""))


        return list
    }

    /**
     * Returns five device entries in a fixed order. Each has an image, a name read from resources,
     * and a third value passed as written (0, 1, 0, 1, 0 in order). It throws if the context is
     * null.
     */
    fun findItourList(): List<FindDeviceData> {

        val list = mutableListOf<FindDeviceData>()

        var connectName = context!!.getString(R.string.iTour80s)
        list.add(FindDeviceData(R.drawable.find_80, connectName, 0))

        connectName = context!!.getString(R.string.iTour22Pro)
        list.add(FindDeviceData(R.drawable.find_22, connectName, 1))

        connectName = context!!.getString(R.string.iTour19)
        list.add(FindDeviceData(R.drawable.find_19, connectName, 0))

        connectName = context!!.getString(R.string.iTourTX06)
        list.add(FindDeviceData(R.drawable.find_06, connectName, 1))

        connectName = context!!.getString(R.string.iTourZ50S)
        list.add(FindDeviceData(R.drawable.find_z5, connectName, 0))


        return list
    }


}
