/*
 * Maps chat emotion tokens of the form "[/name]" to drawable resource ids. Both static
 * LinkedHashMaps are public and mutable. The static initializer fills emotionMap once with 140
 * entries, from emoji001 to emoji140 in order, and altEmotionMap starts empty. getEmotionMap picks
 * a whole map by type, and getEmotionResId looks up a single token, returning -1 when no id is
 * found.
 */
package com.app.uwo.util;

import com.app.baseproduct.utils.MLog;
import com.app.uwo.R;

import java.util.LinkedHashMap;

/**
 * EmotionUtils
 * 表情文本到本地图片资源的映射
 */
public class EmotionUtils {

    /**
     * Type selectors for getEmotionResId and getEmotionMap; both methods handle any other int in
     * their default case.
     */
    public static final int MAP_TYPE_EMOJI = 1; //map表情
    public static final int MAP_TYPE_ALT = 2; //替换图片


    /**
     * Starts empty; getEmotionMap returns it for MAP_TYPE_ALT and for any unrecognised type, so
     * callers get an empty map unless entries are added elsewhere.
     */
    public static LinkedHashMap<String, Integer> altEmotionMap = new LinkedHashMap<>();
    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields the tokens in the order of the
     * puts below, starting with the emoji001 entry.
     */
    public static LinkedHashMap<String, Integer> emotionMap = new LinkedHashMap<>();

    static {
        // Keys must match the message text exactly, brackets and slash included. A put with a key
        // that already exists replaces the earlier id instead of adding a second entry.
        emotionMap.put("[/呲牙]", R.mipmap.emoji001);
        emotionMap.put("[/调皮]", R.mipmap.emoji002);
        emotionMap.put("[/流汗]", R.mipmap.emoji003);
        emotionMap.put("[/偷笑]", R.mipmap.emoji004);
        emotionMap.put("[/再见]", R.mipmap.emoji005);
        emotionMap.put("[/敲打]", R.mipmap.emoji006);
        emotionMap.put("[/擦汗]", R.mipmap.emoji007);
        emotionMap.put("[/猪头]", R.mipmap.emoji008);
        emotionMap.put("[/玫瑰]", R.mipmap.emoji009);
        emotionMap.put("[/流泪]", R.mipmap.emoji010);
        emotionMap.put("[/大哭]", R.mipmap.emoji011);
        emotionMap.put("[/嘘]", R.mipmap.emoji012);
        emotionMap.put("[/酷]", R.mipmap.emoji013);
        emotionMap.put("[/抓狂]", R.mipmap.emoji014);
        emotionMap.put("[/委屈]", R.mipmap.emoji015);
        emotionMap.put("[/便便]", R.mipmap.emoji016);
        emotionMap.put("[/炸弹]", R.mipmap.emoji017);
        emotionMap.put("[/菜刀]", R.mipmap.emoji018);
        emotionMap.put("[/可爱]", R.mipmap.emoji019);
        emotionMap.put("[/色]", R.mipmap.emoji020);
        emotionMap.put("[/害羞]", R.mipmap.emoji021);
        emotionMap.put("[/得意]", R.mipmap.emoji022);
        emotionMap.put("[/吐]", R.mipmap.emoji023);
        emotionMap.put("[/微笑]", R.mipmap.emoji024);
        emotionMap.put("[/发怒]", R.mipmap.emoji025);
        emotionMap.put("[/尴尬]", R.mipmap.emoji026);
        emotionMap.put("[/惊恐]", R.mipmap.emoji027);
        emotionMap.put("[/冷汗]", R.mipmap.emoji028);
        emotionMap.put("[/爱心]", R.mipmap.emoji029);
        emotionMap.put("[/示爱]", R.mipmap.emoji030);
        emotionMap.put("[/白眼]", R.mipmap.emoji031);
        emotionMap.put("[/傲慢]", R.mipmap.emoji032);
        emotionMap.put("[/难过]", R.mipmap.emoji033);
        emotionMap.put("[/惊讶]", R.mipmap.emoji034);
        emotionMap.put("[/疑问]", R.mipmap.emoji035);
        emotionMap.put("[/睡]", R.mipmap.emoji036);
        emotionMap.put("[/亲亲]", R.mipmap.emoji037);
        emotionMap.put("[/憨笑]", R.mipmap.emoji038);
        emotionMap.put("[/爱情]", R.mipmap.emoji039);
        emotionMap.put("[/衰]", R.mipmap.emoji040);
        emotionMap.put("[/撇嘴]", R.mipmap.emoji041);
        emotionMap.put("[/阴险]", R.mipmap.emoji042);
        emotionMap.put("[/奋斗]", R.mipmap.emoji043);
        emotionMap.put("[/发呆]", R.mipmap.emoji044);
        emotionMap.put("[/右哼哼]", R.mipmap.emoji045);
        emotionMap.put("[/拥抱]", R.mipmap.emoji046);
        emotionMap.put("[/坏笑]", R.mipmap.emoji047);
        emotionMap.put("[/飞吻]", R.mipmap.emoji048);
        emotionMap.put("[/鄙视]", R.mipmap.emoji049);
        emotionMap.put("[/晕]", R.mipmap.emoji050);
        emotionMap.put("[/大兵]", R.mipmap.emoji051);
        emotionMap.put("[/可怜]", R.mipmap.emoji052);
        emotionMap.put("[/强]", R.mipmap.emoji053);
        emotionMap.put("[/弱]", R.mipmap.emoji054);
        emotionMap.put("[/握手]", R.mipmap.emoji055);
        emotionMap.put("[/胜利]", R.mipmap.emoji056);
        emotionMap.put("[/抱拳]", R.mipmap.emoji057);
        emotionMap.put("[/凋谢]", R.mipmap.emoji058);
        emotionMap.put("[/饭]", R.mipmap.emoji059);
        emotionMap.put("[/蛋糕]", R.mipmap.emoji060);
        emotionMap.put("[/西瓜]", R.mipmap.emoji061);
        emotionMap.put("[/啤酒]", R.mipmap.emoji062);
        emotionMap.put("[/瓢虫]", R.mipmap.emoji063);
        emotionMap.put("[/勾引]", R.mipmap.emoji064);
        // Tokens in Latin letters are case-sensitive keys, so "[/ok]" finds no id.
        emotionMap.put("[/OK]", R.mipmap.emoji065);
        emotionMap.put("[/爱你]", R.mipmap.emoji066);
        emotionMap.put("[/咖啡]", R.mipmap.emoji067);
        emotionMap.put("[/月亮]", R.mipmap.emoji068);
        emotionMap.put("[/刀]", R.mipmap.emoji069);
        emotionMap.put("[/发抖]", R.mipmap.emoji070);
        emotionMap.put("[/差劲]", R.mipmap.emoji071);
        emotionMap.put("[/拳头]", R.mipmap.emoji072);
        emotionMap.put("[/心碎]", R.mipmap.emoji073);
        emotionMap.put("[/太阳]", R.mipmap.emoji074);
        emotionMap.put("[/礼物]", R.mipmap.emoji075);
        emotionMap.put("[/足球]", R.mipmap.emoji076);
        emotionMap.put("[/骷髅]", R.mipmap.emoji077);
        emotionMap.put("[/挥手]", R.mipmap.emoji078);
        emotionMap.put("[/闪电]", R.mipmap.emoji079);
        emotionMap.put("[/饥饿]", R.mipmap.emoji080);
        emotionMap.put("[/困]", R.mipmap.emoji081);
        emotionMap.put("[/咒骂]", R.mipmap.emoji082);
        emotionMap.put("[/折磨]", R.mipmap.emoji083);
        emotionMap.put("[/抠鼻]", R.mipmap.emoji084);
        emotionMap.put("[/鼓掌]", R.mipmap.emoji085);
        // Keys differ in length, from one character between the brackets to three as here, so
        // matching code cannot assume a fixed token width.
        emotionMap.put("[/糗大了]", R.mipmap.emoji086);
        emotionMap.put("[/左哼哼]", R.mipmap.emoji087);
        emotionMap.put("[/哈欠]", R.mipmap.emoji088);
        emotionMap.put("[/快哭了]", R.mipmap.emoji089);
        emotionMap.put("[/吓]", R.mipmap.emoji090);
        emotionMap.put("[/篮球]", R.mipmap.emoji091);
        emotionMap.put("[/乒乓]", R.mipmap.emoji092);
        emotionMap.put("[/NO]", R.mipmap.emoji093);
        emotionMap.put("[/跳跳]", R.mipmap.emoji094);
        emotionMap.put("[/怄火]", R.mipmap.emoji095);
        emotionMap.put("[/转圈]", R.mipmap.emoji096);
        emotionMap.put("[/磕头]", R.mipmap.emoji097);
        emotionMap.put("[/回头]", R.mipmap.emoji098);
        emotionMap.put("[/跳绳]", R.mipmap.emoji099);
        emotionMap.put("[/激动]", R.mipmap.emoji100);
        emotionMap.put("[/街舞]", R.mipmap.emoji101);
        emotionMap.put("[/献吻]", R.mipmap.emoji102);
        emotionMap.put("[/左太极]", R.mipmap.emoji103);
        emotionMap.put("[/右太极]", R.mipmap.emoji104);
        emotionMap.put("[/闭嘴]", R.mipmap.emoji105);
        emotionMap.put("[/开心猫]", R.mipmap.emoji106);
        emotionMap.put("[/双喜]", R.mipmap.emoji107);
        emotionMap.put("[/鞭炮]", R.mipmap.emoji108);
        emotionMap.put("[/灯笼]", R.mipmap.emoji109);
        emotionMap.put("[/发财]", R.mipmap.emoji110);
        emotionMap.put("[/K歌]", R.mipmap.emoji111);
        emotionMap.put("[/购物]", R.mipmap.emoji112);
        emotionMap.put("[/邮件]", R.mipmap.emoji113);
        emotionMap.put("[/帅]", R.mipmap.emoji114);
        emotionMap.put("[/喝彩]", R.mipmap.emoji115);
        emotionMap.put("[/祈祷]", R.mipmap.emoji116);
        emotionMap.put("[/爆筋]", R.mipmap.emoji117);
        emotionMap.put("[/棒棒糖]", R.mipmap.emoji118);
        emotionMap.put("[/喝奶]", R.mipmap.emoji119);
        emotionMap.put("[/下面]", R.mipmap.emoji120);
        emotionMap.put("[/香蕉]", R.mipmap.emoji121);
        emotionMap.put("[/飞机]", R.mipmap.emoji122);
        emotionMap.put("[/开车]", R.mipmap.emoji123);
        emotionMap.put("[/左车头]", R.mipmap.emoji124);
        emotionMap.put("[/车厢]", R.mipmap.emoji125);
        emotionMap.put("[/右车头]", R.mipmap.emoji126);
        emotionMap.put("[/多云]", R.mipmap.emoji127);
        emotionMap.put("[/下雨]", R.mipmap.emoji128);
        emotionMap.put("[/钞票]", R.mipmap.emoji129);
        emotionMap.put("[/熊猫]", R.mipmap.emoji130);
        emotionMap.put("[/灯泡]", R.mipmap.emoji131);
        emotionMap.put("[/风车]", R.mipmap.emoji132);
        emotionMap.put("[/闹钟]", R.mipmap.emoji133);
        emotionMap.put("[/打伞]", R.mipmap.emoji134);
        emotionMap.put("[/彩球]", R.mipmap.emoji135);
        emotionMap.put("[/钻戒]", R.mipmap.emoji136);
        emotionMap.put("[/沙发]", R.mipmap.emoji137);
        emotionMap.put("[/纸巾]", R.mipmap.emoji138);
        emotionMap.put("[/药]", R.mipmap.emoji139);
        // Last entry. Adding a token needs a new image resource plus a put here, and the position
        // of the put sets where the token appears during iteration.
        emotionMap.put("[/手枪]", R.mipmap.emoji140);
    }

    /**
     * Looks up the id for one token in the map chosen by the type. A missing key, the MAP_TYPE_ALT
     * case and any unknown type all leave resId null, which is returned as -1, and only the
     * unknown type writes a log message. Example: (1, "[/OK]") gives R.mipmap.emoji065, while (1,
     * "[/ok]") gives -1.
     */
    public static int getEmotionResId(int emotionType, String emojiKey) {
        // Integer rather than int, so a missed lookup stays null instead of throwing when unboxed.
        Integer resId = null;
        switch (emotionType) {
            case MAP_TYPE_EMOJI:
                resId = emotionMap.get(emojiKey);
                break;
            case MAP_TYPE_ALT:

                break;
            default:
                // The log text is fixed and does not include the type that was passed in.
                MLog.log("the emojiMap is null!!");
                break;
        }
        // -1 is the not-found marker, so callers must check for it before using the value as a
        // resource id.
        return null == resId ? -1 : resId;
    }

    /**
     * Returns the live map itself, so changes a caller makes affect every later lookup. An unknown
     * type falls back to altEmotionMap rather than returning null.
     */
    public static LinkedHashMap<String, Integer> getEmotionMap(int emotionType) {
        switch (emotionType) {
            case MAP_TYPE_EMOJI:
                return emotionMap;
            case MAP_TYPE_ALT:
                return altEmotionMap;
            default:
                break;
        }
        return altEmotionMap;
    }


}
