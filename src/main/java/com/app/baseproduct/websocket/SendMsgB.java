/*
 * Builds the signed JSON text for one outgoing websocket message. A caller fills fields through
 * the setters, sets type, then calls getValue. getValue reloads the logged-in id from SPManager,
 * picks the branch matching type, and records the same fields twice: once as a hand-built JSON
 * fragment and once as name/value pairs. The pairs are sorted by name, joined as name=value with
 * ampersands, hashed and signed with ShaSignUtil, and the result is added to the JSON as sign. All
 * fields are plain mutable state read only inside getValue, so one instance can be reused by
 * changing type and the relevant fields before each call.
 */
package com.app.baseproduct.websocket;

import android.text.TextUtils;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.NameValuePair;
import com.app.baseproduct.net.model.form.Form;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.ShaSignUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance holds the fields for every message kind; only the fields read by the branch for the
 * current type reach the output, the rest are ignored.
 */
public class SendMsgB extends Form {
    private int u_identity;//用户身份
    private String p_type;
    /**
     * Overwritten from SPManager key "id" at the start of every getValue call, so a value given
     * through setUid never reaches the output.
     */
    private int uid;
    // 发送消息
    private String pid;
    /**
     * For say with typ other than "5", and for sayKefu, this is quoted with JSONObject.quote; for
     * typ "5" it is inserted as is, so it must already be JSON text.
     */
    private String msg;
    /**
     * The value "5" makes the say branch build a gift payload from giftInfoB; any other value
     * sends msg as a quoted string.
     */
    private String typ;
    private String rid;
    /**
     * Starts as an empty string so say messages carry vip as "" when no code was set.
     */
    private String vip_code = "";//vip代码

    /**
     * Sent under the key b, and only by sayKefu.
     */
    private String kefuExtra;// 发送客服消息拓展
    private String con;// 点评发送内容或点评回复内容
    /**
     * Sent as isRefuse only by hidevideoview; it stays 0 unless set.
     */
    private int isRefuse;// 是否拒绝接听
    private String login_token;//	ping接口消息
    private int ping_uid;//	ping接口消息
    private LiveGiftInfoB giftInfoB;// 礼物类
    /**
     * Selects the branch in getValue; it must be non-null, since getValue calls equals on it and a
     * null throws NullPointerException before any branch runs.
     */
    private String type;
    private String t_type;
    /**
     * Sent as page by most list types, but under the key last_node by getCardUsersList.
     */
    private int page;//页码
    /**
     * Only getCardUsersList reads this; the other list types send a fixed row of 10, or 20 for
     * getUserKfList.
     */
    private int row;//每页条数
    private int u_sex;//性别
    private String tag;//区分相同类型消息的发送方

    private String w_id;//点评列表id

    /**
     * Returns kefuExtra, the value sent under key b.
     */
    public String getB() {
        return kefuExtra;
    }

    public String getCon() {
        return con;
    }

    public LiveGiftInfoB getGiftInfoB() {
        return giftInfoB;
    }

    public int getIsRefuse() {
        return isRefuse;
    }

    public String getLogin_token() {
        return login_token;
    }

    public String getMsg() {
        return msg;
    }

    public String getP_type() {
        return p_type;
    }

    public int getPage() {
        return page;
    }

    public String getPid() {
        return pid;
    }

    public int getPing_uid() {
        return ping_uid;
    }

    public String getRid() {
        return rid;
    }

    public int getRow() {
        return row;
    }

    public String getT_type() {
        return t_type;
    }

    public String getTag() {
        return tag;
    }

    //	5	礼物
    public String getTyp() {
        return typ;
    }

    public String getType() {
        return type;
    }

    public int getU_identity() {
        return u_identity;
    }

    public int getU_sex() {
        return u_sex;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Builds the message for the current type and returns it wrapped in braces with a sign field.
     * Example for getUserData with pid "7": the pairs type=getUserData and pid=7 sort to
     * "pid=7&type=getUserData", that string is hashed and signed, and the result is
     * {"type":"getUserData","pid":"7","sign":"..."}. A type that matches no branch leaves params
     * empty and the method returns the empty string.
     */
    public String getValue() {
        // Reloads uid on every call, so each message carries the id stored at send time rather
        // than any earlier value.
        uid = SPManager.getInstance().getInt("id");
        // Holds the JSON body without its outer braces; the braces and the sign field are added
        // after signing.
        String str = "";
        List<NameValuePair> params = new ArrayList<>();
        if (type.equals("login")) {
            str = "\"type\":\"login\",\"uid\":\"" + uid + "\"";
            params.add(new NameValuePair("type", "login"));
            params.add(new NameValuePair("uid", uid + ""));
        } else if (type.equals("islogin")) {
            str = "\"type\":\"islogin\",\"uid\":\"" + uid + "\"";
            params.add(new NameValuePair("type", "islogin"));
            params.add(new NameValuePair("uid", uid + ""));
        } else if (type.equals("yellow_msg")) {
            str = "\"type\":\"yellow_msg\",\"p_id\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "yellow_msg"));
            params.add(new NameValuePair("p_id", pid));
        } else if (type.equals("ping")) {
            // Sends ping_uid, not the reloaded uid, as u_id.
            str = "\"type\":\"ping\",\"u_identity\":\"" + u_identity + "\",\"login_token\":\"" + login_token + "\",\"u_id\":\"" + ping_uid + "\"";
            params.add(new NameValuePair("type", "ping"));
            params.add(new NameValuePair("u_identity", u_identity + ""));
            params.add(new NameValuePair("login_token", login_token));
            params.add(new NameValuePair("u_id", ping_uid + ""));
        } else if (type.equals("getVirtualAnchor")) {
            params.add(new NameValuePair("type", "getVirtualAnchor"));
            str = "\"type\":\"getVirtualAnchor\"";
        } else if (type.equals("getPlatAnchor")) {
            params.add(new NameValuePair("type", "getPlatAnchor"));
            str = "\"type\":\"getPlatAnchor\"";
        } else if (type.equals("callsToUserByVirtualAnchor")) {
            // The keys are crossed here: pid carries the stored uid and uid carries the pid field,
            // the same way in the JSON and in the pairs, so the signed string matches the body.
            str = "\"type\":\"callsToUserByVirtualAnchor\",\"pid\":\"" + uid + "\",\"uid\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "callsToUserByVirtualAnchor"));
            params.add(new NameValuePair("uid", pid + ""));
            params.add(new NameValuePair("pid", uid + ""));
        } else if (type.equals("getHistoryMsgList")) {
            str = "\"type\":\"getHistoryMsgList\",\"page\":\"" + page + "\",\"uid\":\"" + uid + "\",\"rid\":\"" + rid + "\"";
            params.add(new NameValuePair("type", "getHistoryMsgList"));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("rid", rid));
        } else if (type.equals("getCardUsersList")) {
            // Latitude and longitude are read from RuntimeData at call time, not from fields of
            // this object.
            str = "\"type\":\"getCardUsersList\",\"u_id\":\"" + uid + "\",\"last_node\":\"" + page + "\",\"row\":\"" + row + "\",\"latitude\":\"" + RuntimeData.getInstance().latitude + "\",\"longitude\":\"" + RuntimeData.getInstance().longitude + "\",\"u_identity\":\"" + u_identity + "\"";
            params.add(new NameValuePair("type", "getCardUsersList"));
            params.add(new NameValuePair("u_id", uid + ""));
            params.add(new NameValuePair("last_node", page + ""));
            params.add(new NameValuePair("row", row + ""));
            params.add(new NameValuePair("u_identity", u_identity + ""));
            params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
            params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        } else if (type.equals("getRecommendAnchorList")) {
            str = "\"type\":\"getRecommendAnchorList\",\"latitude\":\"" + RuntimeData.getInstance().latitude + "\",\"longitude\":\"" + RuntimeData.getInstance().longitude + "\"";
            params.add(new NameValuePair("type", "getRecommendAnchorList"));
            params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
            params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        } else if (type.equals("getNearbyAnchorList")) {
            // Row is fixed at 10 here and in getPublishList, sendPlList and getMlList, in both the
            // JSON and the signed pairs.
            str = "\"type\":\"getNearbyAnchorList\",\"row\":\"10\",\"page\":\"" + page + "\",\"latitude\":\"" + RuntimeData.getInstance().latitude + "\",\"longitude\":\"" + RuntimeData.getInstance().longitude + "\"";
            params.add(new NameValuePair("type", "getNearbyAnchorList"));
            params.add(new NameValuePair("row", "10"));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
            params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        } else if (type.equals("say")) {
            // The gift payload replaces msg only when giftInfoB is present and has both a title
            // and ub; otherwise msg keeps whatever was set through setMsg.
            if ("5".equals(typ)) {
                if (!BaseUtils.isNull(giftInfoB)) {
                    if (!BaseUtils.isEmptyString(giftInfoB.getTitle()) && !BaseUtils.isEmptyString(giftInfoB.getUb())) {
                        // gift_num is always 1 and gift_url falls back to "". Slashes in image and
                        // icon are written as \/, and replace is called on both, so they must be
                        // non-null once title and ub are present. The assignment overwrites msg,
                        // so a later getValue on the same object reuses this JSON.
                        msg = "{\"gift_name\":\"" + giftInfoB.getTitle() + "\",\"gift_num\":\"" + 1 + "\",\"gift_url\":\"" + (TextUtils.isEmpty(giftInfoB.getGift_url()) ? "" : giftInfoB.getGift_url()) + "\","
                                + "\"gift_image\":\"" + giftInfoB.getImage().replace("/", "\\/") + "\",\"gift_id\":\"" + giftInfoB.getId() + "\",\"p_nick\":\"" + giftInfoB.getP_nick() + "\",\"u_nick\":\"" + giftInfoB.getU_nick() + "\",\"u_icon\":\"" + giftInfoB.getU_icon().replace("/", "\\/") + "\",\"u_vip\":\"" + giftInfoB.getU_vip() + "\",\"gift_ub\":\"" + giftInfoB.getUb() + "\"}";
                    }
                }
                // msg is inserted without quotes, so it must be a JSON object or other JSON value
                // text.
                str = "\"type\":\"say\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\",\"msg\":" + msg + ",\"vip\":\"" + vip_code + "\",\"typ\":\"" + typ + "\",\"rid\":\"" + rid + "\"";
            } else {
                // JSONObject.quote wraps msg in double quotes and escapes quotes, backslashes and
                // control characters, so free text cannot break the JSON.
                str = "\"type\":\"say\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\",\"msg\":" + JSONObject.quote(msg) + ",\"vip\":\"" + vip_code + "\",\"typ\":\"" + typ + "\",\"rid\":\"" + rid + "\"";
            }
            params.add(new NameValuePair("type", "say"));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("pid", pid));
            // In both branches the signed pair holds msg without JSON quoting, so the signature
            // covers the raw text, not its JSON form.
            params.add(new NameValuePair("msg", msg));
            params.add(new NameValuePair("vip", vip_code));
            params.add(new NameValuePair("typ", typ));
            params.add(new NameValuePair("rid", rid));
        } else if (type.equals("getUserOnLine")) {
            str = "\"type\":\"getUserOnLine\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "getUserOnLine"));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("pid", pid));
        } else if (type.equals("videologin")) {
            str = "\"type\":\"videologin\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "videologin"));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("pid", pid));
        } else if (type.equals("startvideotime")) {
            str = "\"type\":\"startvideotime\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\",\"tag\":\"" + tag + "\"";
            params.add(new NameValuePair("type", "startvideotime"));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("pid", pid));
            params.add(new NameValuePair("tag", tag));
        } else if (type.equals("sendStartTimerMsg")) {
            str = "\"type\":\"sendStartTimerMsg\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\",\"rid\":\"" + rid + "\",\"tag\":\"" + tag + "\"";
            params.add(new NameValuePair("type", "sendStartTimerMsg"));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("pid", pid));
            params.add(new NameValuePair("rid", rid));
            params.add(new NameValuePair("tag", tag));
        } else if (type.equals("getPublishList")) {
            str = "\"type\":\"getPublishList\",\"uid\":\"" + uid + "\",\"row\":\"10\",\"page\":\"" + page + "\",\"latitude\":\"" + RuntimeData.getInstance().latitude + "\",\"longitude\":\"" + RuntimeData.getInstance().longitude + "\"";
            params.add(new NameValuePair("type", "getPublishList"));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("row", "10"));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("latitude", RuntimeData.getInstance().latitude));
            params.add(new NameValuePair("longitude", RuntimeData.getInstance().longitude));
        } else if (type.equals("sendPlList")) {
            // This type sends no uid; only w_id, page and the fixed row are signed.
            str = "\"type\":\"sendPlList\",\"w_id\":\"" + w_id + "\",\"row\":\"10\",\"page\":\"" + page + "\"";
            params.add(new NameValuePair("type", "sendPlList"));
            params.add(new NameValuePair("w_id", w_id));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("row", "10"));
        } else if (type.equals("sendPublishPl")) {
            // con is quoted the same way as the plain say msg; display is fixed at "1".
            str = "\"type\":\"sendPublishPl\",\"u_id\":\"" + uid + "\",\"con\":" + JSONObject.quote(con) + ",\"display\":\"1\",\"p_id\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "sendPublishPl"));
            params.add(new NameValuePair("u_id", uid + ""));
            params.add(new NameValuePair("con", con));
            params.add(new NameValuePair("display", "1"));
            params.add(new NameValuePair("p_id", pid));
        } else if (type.equals("recommendToYou")) {
            str = "\"type\":\"recommendToYou\",\"u_sex\":\"" + u_sex + "\"";
            params.add(new NameValuePair("type", "recommendToYou"));
            params.add(new NameValuePair("u_sex", u_sex + ""));
        } else if (type.equals("getUserData")) {
            str = "\"type\":\"getUserData\",\"pid\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "getUserData"));
            params.add(new NameValuePair("pid", pid));
        } else if (type.equals("getFriendsRoomId")) {
            str = "\"type\":\"getFriendsRoomId\",\"u_id\":\"" + uid + "\",\"p_id\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "getFriendsRoomId"));
            params.add(new NameValuePair("u_id", uid + ""));
            params.add(new NameValuePair("p_id", pid));
        } else if (type.equals("sendLogOut")) {
            str = "\"type\":\"sendLogOut\",\"u_id\":\"" + uid + "\"";
            params.add(new NameValuePair("type", "sendLogOut"));
            params.add(new NameValuePair("u_id", uid + ""));
        } else if (type.equals("getMlList")) {
            str = "\"type\":\"getMlList\",\"row\":\"10\",\"page\":\"" + page + "\",\"t_type\":\"" + t_type + "\",\"p_type\":\"" + p_type + "\",\"u_id\":\"" + uid + "\"";
            params.add(new NameValuePair("type", "getMlList"));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("t_type", t_type));
            params.add(new NameValuePair("p_type", p_type));
            params.add(new NameValuePair("row", "10"));
            params.add(new NameValuePair("u_id", uid + ""));
        } else if (type.equals("hidevideoview")) {
            str = "\"type\":\"hidevideoview\",\"uid\":\"" + uid + "\",\"pid\":\"" + pid + "\",\"isRefuse\":\"" + isRefuse + "\",\"rid\":\"" + rid + "\"";
            params.add(new NameValuePair("type", "hidevideoview"));
            params.add(new NameValuePair("pid", pid));
            params.add(new NameValuePair("rid", rid));
            params.add(new NameValuePair("isRefuse", isRefuse + ""));
            params.add(new NameValuePair("uid", uid + ""));
        } else if (type.equals("jthidevideoview")) {
            // rid goes out under r_id here, while hidevideoview and sendStartTimerMsg use rid.
            str = "\"type\":\"jthidevideoview\",\"uid\":\"" + uid + "\",\"r_id\":\"" + rid + "\",\"tag\":\"" + tag + "\",\"pid\":\"" + pid + "\"";
            params.add(new NameValuePair("type", "jthidevideoview"));
            params.add(new NameValuePair("pid", pid));
            params.add(new NameValuePair("uid", uid + ""));
            params.add(new NameValuePair("tag", tag + ""));
            params.add(new NameValuePair("r_id", rid + ""));
        } else if (type.equals("getUserKfList")) {
            str = "\"type\":\"getUserKfList\",\"u_id\":\"" + uid + "\",\"page\":\"" + page + "\",\"row\":\"20\"";
            params.add(new NameValuePair("type", "getUserKfList"));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("row", "20"));
            params.add(new NameValuePair("u_id", uid + ""));
        } else if (type.equals("sayKefu")) {
            // kefuExtra is placed between quotes without escaping, unlike msg, which goes through
            // JSONObject.quote.
            str = "\"type\":\"sayKefu\",\"u_id\":\"" + uid + "\",\"is_user\":\"1\",\"msg\":" + JSONObject.quote(msg) + ",\"b\":\"" + kefuExtra + "\"";
            params.add(new NameValuePair("type", "sayKefu"));
            params.add(new NameValuePair("is_user", "1"));
            params.add(new NameValuePair("msg", msg));
            params.add(new NameValuePair("b", kefuExtra));
            params.add(new NameValuePair("u_id", uid + ""));
        } else if (type.equals("get_first_recommend")) {
            str = "\"type\":\"get_first_recommend\",\"u_id\":\"" + uid + "\"";
            params.add(new NameValuePair("type", "get_first_recommend"));
            params.add(new NameValuePair("u_id", uid + ""));
        }
        // 参数按名称排序后拼接，用于计算签名
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair object1, NameValuePair object2) {
                // String.compareTo orders by UTF-16 code unit, so an underscore (95) sorts before
                // any lowercase letter (97 and up). For getMlList the order is p_type, page, row,
                // t_type, type, u_id. Every name is a literal, so none is null here.
                return (object1.getName()).compareTo(object2.getName());
            }
        });
        String joinedQuery = "";
        StringBuffer buf = new StringBuffer();
        for (NameValuePair pair : params) {
            // Pairs whose value is null are skipped, so an unset string field such as rid adds
            // nothing to the signed string.
            if (pair.getValue() == null)
                continue;
            buf.append(pair.getName()).append("=").append(pair.getValue()).append("&");
        }
        // The buffer is empty only when no branch matched or every value was null; then no sign is
        // computed.
        if (buf.length() > 0) {
            // Drops the trailing ampersand that the loop leaves after the last pair.
            buf.deleteCharAt(buf.length() - 1);
            joinedQuery = buf.toString();
            // The joined query is hashed first and that hash is then signed.
            String s = ShaSignUtil.sign(ShaSignUtil.sha(joinedQuery), "");
            // str has no outer braces, so the sign field follows it after a comma inside a single
            // object.
            String value = "{" + str + ",\"sign\":\"" + s + "\"" + "}";
            // ping 消息带有 login_token，不写入日志
            MLog.d("XX", "发送部分:" + ("ping".equals(type) ? "ping" : value));
            return value;
        } else {
            // The log line carries no body, and the empty string is returned.
            MLog.d("XX", "发送部分:");
            return "";
        }
    }

    public String getVip_code() {
        return vip_code;
    }

    public String getW_id() {
        return w_id;
    }

    /**
     * Stores the value that sayKefu sends under key b.
     */
    public void setB(String kefuExtra) {
        this.kefuExtra = kefuExtra;
    }

    public void setCon(String con) {
        this.con = con;
    }

    /**
     * Read only when type is say and typ is "5".
     */
    public void setGiftInfoB(LiveGiftInfoB giftInfoB) {
        this.giftInfoB = giftInfoB;
    }

    public void setIsRefuse(int isRefuse) {
        this.isRefuse = isRefuse;
    }

    /**
     * Sent only in ping messages.
     */
    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    /**
     * Must hold JSON text when typ is "5" and giftInfoB lacks a title or ub, because the say
     * branch then inserts it unquoted.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    /**
     * Used by most paging types; getCardUsersList sends it as last_node.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Sent as u_id in ping, separate from uid, which getValue reloads on every call.
     */
    public void setPing_uid(int ping_uid) {
        this.ping_uid = ping_uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * Read only by getMlList, together with p_type.
     */
    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    /**
     * Read by startvideotime, sendStartTimerMsg and jthidevideoview.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    /**
     * Must be set before getValue, and the text must match a branch exactly, case included; other
     * text yields an empty result.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setU_identity(int u_identity) {
        this.u_identity = u_identity;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    /**
     * Has no effect on the output, because getValue replaces uid with the stored id before
     * building.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Read only by the say branch.
     */
    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }

    public void setW_id(String w_id) {
        this.w_id = w_id;
    }
}
