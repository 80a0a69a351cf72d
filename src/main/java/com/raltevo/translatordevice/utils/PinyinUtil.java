/*
 * Turns Chinese text into pinyin through pinyin4j, taking the first reading of each character.
 * getPinyin returns a compact uppercase string without tones, and getPinyinString returns
 * lowercase readings with tone marks, separated by spaces through pinyin2String.
 */
package com.raltevo.translatordevice.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    public static String getPinyin(String hanyu) {
        // "#" is returned both for empty input and when nothing survives conversion.
        if (TextUtils.isEmpty(hanyu)){
            return "#";
        }
        
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        //创建一个字符数组，挨个存放截取的汉字
        char[] nameChar = hanyu.toCharArray();
        StringBuilder nameStr = new StringBuilder();
        for (int i =0; i<nameChar.length; i++) {
            // Whitespace is dropped, so "中 a" gives "ZHONGa".
            if (Character.isWhitespace(nameChar[i])){
                continue;
            }
            // Characters below 127 are appended unchanged; anything else is looked up in pinyin4j.
            if (nameChar[i] >= 127 || nameChar[i]<-128) {
                try {
                    // Only the first reading is used; any exception from the lookup drops that
                    // character from the output.
                    nameStr.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], format)[0]);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                } catch (Exception e){

                }
            } else {
                nameStr.append(nameChar[i]);
            }
        }
        if (TextUtils.isEmpty(nameStr.toString())){
            return "#";
        }
        return nameStr.toString();
    }
    public static String getPinyinString(String str){
        // Returns null for null or empty input and for text with no character in the range U+4E00
        // to U+9FA5.
        if (str==null||str.length()<=0){
            return null;
        }
        //先检查字符串内是否有汉字
        Pattern p=Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m=p.matcher(str);
        if(!m.find()){
            return null;
        }
        //将传进来的字符串添加到数组中去
        String[] pinyin=new String[str.length()];
        HanyuPinyinOutputFormat hanyu=new HanyuPinyinOutputFormat();
        //设置输出ü字母
        hanyu.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        //设置输出小写
        hanyu.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //设置要输出的字符带声调 为 WITH_TONE_MARK  不带声调为：WITHOUT_TONE 数字：WITH_TONE_NUMBER
        hanyu.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        for (int i = 0; i < str.length(); i++) {
            char c=str.charAt(i);
            try {
                String[] str1 = PinyinHelper.toHanyuPinyinStringArray(c,hanyu);
                // Characters pinyin4j cannot convert keep their own text, e.g. "中a" gives "zhōng
                // a".
                if(str1==null){
                    pinyin[i]=String.valueOf(c);
                }else {
                    String s =str1[0].substring(0, str1[0].length() - 1).concat(str1[0].charAt(str1[0].length() - 1) + "");
                    pinyin[i] =s;
                    if(pinyin[i]==null){
                        pinyin[i]=String.valueOf(c);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }catch (Exception e){
                Log.i("PinyinUtil", "getPinyinString: " + e.getMessage());
                // On any other failure the slot falls back to the original character.
                pinyin[i] = String.valueOf(c);
            }
        }

        String resultStr = pinyin2String(pinyin);
        //返回结果
        return resultStr;
    }

    private static String formatCenterUnit(String hanyuPinyin) {

        // Pads readings of 1 to 6 characters to a width of seven, putting the extra space on the
        // right when the padding is uneven, e.g. "ni" becomes two spaces, "ni", three spaces;
        // longer or empty strings are returned unchanged.
        int length = hanyuPinyin.length();
        switch (length) {
            case 1:
                hanyuPinyin = "   " + hanyuPinyin + "   ";
                break;
            case 2:
                hanyuPinyin = "  " + hanyuPinyin + "   ";
                break;
            case 3:
                hanyuPinyin = "  " + hanyuPinyin + "  ";
                break;
            case 4:
                hanyuPinyin = " " + hanyuPinyin + "  ";
                break;
            case 5:
                hanyuPinyin = " " + hanyuPinyin + " ";
                break;
            case 6:
                hanyuPinyin = hanyuPinyin + " ";
                break;
            default:
        }
        return hanyuPinyin;
    }

    public static String pinyin2String(Object[] a) {
        // Null input returns the text "null" and an empty array returns "".
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "";
        StringBuilder b = new StringBuilder();
        // Appends each element, null ones as "null", with one space between, and returns after the
        // last, e.g. {"zhōng","wén"} gives "zhōng wén".
        for (int i = 0; ; i++) {
            b.append(a[i]);
            if (i == iMax)
                return b.toString();
            b.append(" ");
        }
    }

}
