/*
 * Builds an ITranslate for a TranslatorSupplier in two steps. It first fills a Payload from either
 * the supplier's local provider list or its server info list, then picks a factory by the
 * supplier's type and the payload's channel. Server-info payloads are always tagged with the ITour
 * channel, while provider payloads take their channel from the provider's supplier name. For a
 * local STS supplier with several providers, the recognition, text and synthesis parts are built
 * separately and wrapped in AsrText. An unknown type or an unsupported channel yields null.
 */
package common.velmevel.translate

import common.velmevel.translate.asr.ITourAsr
import common.velmevel.translate.asr.MicroSoftAsr
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.model.Channel
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.Provider
import common.velmevel.translate.model.ServerInfo
import common.velmevel.translate.model.TranslatorSupplier
import common.velmevel.translate.ocr.ITourOcr
import common.velmevel.translate.sts.AsrText
import common.velmevel.translate.sts.ITourSts
import common.velmevel.translate.sts.MicroSoftSts
import common.velmevel.translate.text.MicroSoftText
import common.velmevel.translate.tts.MicroSoftTts

object Dispatch {

    /**
     * Only the first provider or server info entry fills the initial payload. For a local
     * supplier, a null provider list leaves the channel null, so every factory returns null.
     */
    fun dispatchTranslate(supplier: TranslatorSupplier, params: BaseRequest): ITranslate? {
        val payload = Payload()
        if (supplier.local) {
            createPayload(payload, supplier.providerList?.get(0), supplier, params)
        } else {
            createPayload(payload, supplier.serverInfoList?.get(0), supplier, params)
        }
        // This stays null when supplier.type matches none of the branches, for example lowercase
        // asr.
        var typeTranslate: ITranslate? = null
        when (supplier.type) {
            "ASR" -> {
                // 语音识别  单文本
                typeTranslate = getAsrTranslate(payload, params)
            }
            "OCR" -> {
                // 拍照翻译 图片识别 单文本
                typeTranslate = getOcrTranslate(payload, params)
            }
            "STS" -> {
                // 语音翻译(语音识别+文本翻译+语音合成) 组合包
                if (supplier.local) {
                    // A null providerList skips this block, leaving typeTranslate null.
                    supplier.providerList?.let {
                        if (it.size > 1) {
                            var asrTranslate: ITranslate? = null
                            var textTranslate: ITranslate? = null
                            var ttsTranslate: ITranslate? = null
                            // Each provider refills the same payload instance before its factory
                            // runs. Providers whose abilityId is not ASR, TTS or TEXT are ignored,
                            // and a missing part is passed to AsrText as null.
                            for (p in it) {
                                when (p.abilityId) {
                                    Constant.ABILITY_ASR -> asrTranslate =
                                        getAsrTranslate(createPayload(payload, p, supplier, params), params)
                                    Constant.ABILITY_TTS -> ttsTranslate =
                                        getTtsTranslate(createPayload(payload, p, supplier, params), params)
                                    Constant.ABILITY_TEXT -> textTranslate =
                                        getTextTranslate(createPayload(payload, p, supplier, params), params)
                                }
                            }
                            typeTranslate = AsrText(asrTranslate, textTranslate, ttsTranslate)
                        } else {
                            //单个直接替换
                            typeTranslate = getStsTranslate(payload, params)
                        }
                    }
                } else {
                    //单文本相同 创建一个对象即可
                    typeTranslate = getStsTranslate(payload, params)
                }
            }
            "TTS" -> {
                // 语音合成  单文本
                typeTranslate = getTtsTranslate(payload, params)
            }
            "TEXT" -> {
                // 文本翻译  单文本
                typeTranslate = getTextTranslate(payload, params)
            }
        }
        return typeTranslate
    }

    //构建数据
    private fun createPayload(payload: Payload, serverInfo: ServerInfo?, supplier: TranslatorSupplier, params: BaseRequest): Payload {
        // Languages come from the request rather than the server entry. The channel is fixed to
        // ITour, so remote suppliers only ever reach the ITour branches of the factories.
        payload.lanFrom = params.lanFrom
        payload.lanTo = params.lanTo
        payload.translatorId = supplier.translatorId
        payload.serviceContextId = params.serviceContextId
        payload.channel = Channel.ITour
        payload.abilityId = serverInfo?.abilityId
        payload.lxService = params.tzService.toString()
        payload.host = serverInfo?.host
        // The port is turned into a string only when present, so an absent port stays null instead
        // of becoming the text null.
        payload.port = serverInfo?.port?.toString()
        payload.uri =  serverInfo?.uri
        payload.userId = params.userId
        payload.protocol = serverInfo?.protocol
        return payload
    }

    private fun createPayload(payload: Payload, provider: Provider?, supplier: TranslatorSupplier, params: BaseRequest): Payload {
        // Unlike the server overload, languages come from the provider and metaData replaces host,
        // port, uri and protocol, which this overload leaves untouched.
        payload.lanFrom = provider?.lanFrom
        payload.lanTo = provider?.lanTo
        payload.translatorId = supplier.translatorId
        payload.serviceContextId = params.serviceContextId
        // An unrecognised supplier name gives a null channel, which every factory below treats as
        // unsupported.
        payload.channel = getChannel(provider?.supplier)
        payload.metaData = provider?.metaData
        payload.userId = params.userId
        payload.abilityId = provider?.abilityId
        payload.lxService = params.tzService.toString()
        return payload
    }

    //创建文本翻译
    private fun getTextTranslate(payload: Payload, params: BaseRequest): ITranslate? {
        // 微软文本翻译
        return if (payload.channel == Channel.Microsoft) {
            // Only the Microsoft channel has a text implementation. Payloads on any other channel,
            // including ITour ones built from server info, return null.
            MicroSoftText(payload, params)
        } else {
            //其他通道暂时先不写
            null
        }
    }

    //语音合成
    private fun getTtsTranslate(payload: Payload, params: BaseRequest): ITranslate? {
        return if (payload.channel == Channel.Microsoft) {
            // Synthesis follows the same rule as text. A remote supplier of type TTS always gets
            // null, because its payload channel is ITour.
            MicroSoftTts(payload, params)
        } else {
            //其他通道暂时先不写
            null
        }
    }

    //创建语音翻译
    private fun getStsTranslate(payload: Payload, params: BaseRequest): ITranslate? {
        // Speech translation accepts both the Microsoft and the ITour channel, so it works for
        // local and remote suppliers alike.
        return when (payload.channel) {
            Channel.Microsoft -> {
                //微软Sts翻译
                MicroSoftSts(payload, params)
            }
            Channel.ITour -> {
                ITourSts(payload, params)
            }
            else -> {
                null
            }
        }
    }

    //创建语音识别
    private fun getAsrTranslate(payload: Payload, params: BaseRequest): ITranslate? {
        // Recognition supports the same two channels as speech translation. A null channel from an
        // unknown provider supplier falls through to null.
        return when (payload.channel) {
            Channel.Microsoft -> {
                MicroSoftAsr(payload, params)
            }
            Channel.ITour -> {
                ITourAsr(payload, params)
            }
            else -> {
                null
            }
        }
    }

    //创建图像识别
    private fun getOcrTranslate(payload: Payload, params: BaseRequest): ITranslate? {
        // Image recognition only has an ITour implementation, so local providers mapped to any
        // other channel return null.
        return when (payload.channel) {
            Channel.ITour -> {
                return ITourOcr(payload, params)
            }
            else -> null
        }
    }

    private fun getChannel(channel: String?): Channel? {
        // Matching is exact and case-sensitive. For example, microsoft in lowercase returns null,
        // just like an empty or missing name.
        if(channel.isNullOrEmpty()) return null
        return when (channel) {
            "Youdao" -> Channel.Youdao
            "Baidu" -> Channel.Baidu
            "ITour" -> Channel.ITour
            "Microsoft" -> Channel.Microsoft
            "Aliyun" -> Channel.Aliyun
            else -> null
        }
    }
}
