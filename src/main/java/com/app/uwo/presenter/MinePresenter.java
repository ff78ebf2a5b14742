/*
 * Backs the personal settings screen with UserController requests that report to IMineView. One
 * chain runs loadNewUserGifts, then loadUserWords, and then loadAnchorVideoGift when the cached
 * user's u_identity is "1". A failed or empty video-gift reply falls back to
 * loadAnchorRegisterGift, which goes on to load the untreated appointment count unless checkResult
 * rejects its reply. The remaining methods are single requests for anchor signing and upgrades,
 * real-name status, profile, signing conditions, remark, icon and background video, each calling a
 * view method on its outcome.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AnchorVideoP;
import com.app.baseproduct.net.model.protocol.AppointmentCountP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.MineSendOrReceiveGiftListP;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.SignConditionP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.AnchorVideoB;
import com.app.baseproduct.net.model.protocol.bean.AppointmentCountB;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.iview.IMineView;

/**
 * 功能描述：个人设置
 */

public class MinePresenter extends Presenter {

    private IMineView view;
    private UserController userController;

    public MinePresenter(IMineView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * 主播签约
     **/

    public void signInAsAnchor() {
        // Has no success branch: whatever the error state, a non-empty message is shown through
        // requestDataFail, and an empty one leaves the view untouched.
        userController.anchorSignIn(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (!BaseUtils.isEmptyString(object.getMsg()))
                    view.requestDataFail(object.getMsg());
            }
        });
    }


    /***主播升级***/
    public void upgradeAnchorLevel() {
        userController.anchorUpLevel(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone()) {
                    view.reloadData();
                }
                // The message is shown through requestDataFail, after the data reload on success,
                // and alone on a rejected request.
                if (!BaseUtils.isEmptyString(object.getMsg()))
                    view.requestDataFail(object.getMsg());
            }
        });
    }


    /**
     * 检测用户是否可以升级
     */
    public void checkUserUpgrade() {
        // Only a clean reply reaches the view, as showEmpty; error replies and rejected replies
        // are silent.
        userController.checkUserUp(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone())
                    view.showEmpty();
            }
        });
    }

    /**
     * 加载主播注册礼物
     */
    public void loadAnchorRegisterGift() {
        userController.getAnchorRegisterGift(new RequestDataCallback<AnchorVideoP>() {
            @Override
            public void dataCallback(AnchorVideoP object) {
                // A rejected reply ends the chain here with requestDataFinish, so the appointment
                // count is not loaded.
                if (!checkResult(object, false)) {
                    view.requestDataFinish();
                    return;
                }
                if (object.isErrorNone()) {
                    if (!BaseUtils.isEmptyList(object.getList())) {
                        // The first item's code goes to setUnreadCount. An error or an empty list
                        // skips that step, but loadAppointmentCount still follows.
                        view.setUnreadCount(((AnchorVideoB) object.getList().get(0)).getCode());
                    }
                }
                loadAppointmentCount();
            }
        });
    }



    /**
     * 加载主播视频礼物，没有时改为加载注册礼物
     */
    public void loadAnchorVideoGift() {
        userController.getAnchorVideoGift(new RequestDataCallback<AnchorVideoP>() {
            @Override
            public void dataCallback(AnchorVideoP object) {
                // Three cases fall back to the register gift: a reply checkResult rejects, an
                // error reply and an empty list. Only a clean non-empty reply passes the first
                // item's code to setGenderSuccess, and that ends the chain.
                if (!checkResult(object, false))
                    loadAnchorRegisterGift();
                else {
                    if (object.isErrorNone()) {
                        if (!BaseUtils.isEmptyList(object.getList())) {
                            view.setGenderSuccess(((AnchorVideoB) object.getList().get(0)).getCode());
                        } else
                            loadAnchorRegisterGift();
                    } else
                        loadAnchorRegisterGift();
                }
            }
        });
    }


    /***
     * 得到预约数量
     ***/
    public void loadAppointmentCount() {
        userController.getAppointmentCount(new RequestDataCallback<AppointmentCountP>() {
            @Override
            public void dataCallback(AppointmentCountP object) {
                if (!checkResult(object, false))
                    return;
                // Reports the first item's untreated_num; errors, empty lists and rejected replies
                // leave the view unchanged.
                if (object.isErrorNone() && !BaseUtils.isEmptyList(object.getList()))
                    view.countSuccess(((AppointmentCountB) object.getList().get(0)).getUntreated_num());
            }
        });
    }

    /***
     * 加载我的寄语列表
     **/
    public void loadUserWords() {
        userController.getUserWordsList(SPManager.getInstance().getInt("id"), 1, 1, new RequestDataCallback<PublishMyListP>() {
            @Override
            public void dataCallback(PublishMyListP object) {
                if (!checkResult(object, false))
                    return;
                // The reply goes to worldDataSuccess without an isErrorNone check, so error
                // replies reach the view too.
                view.worldDataSuccess(object);
                // The video-gift step runs only when the cached current user's u_identity is
                // exactly the string "1".
                if (UserController.getInstance().getCurrentLocalUser().getU_identity().equals("1"))
                    loadAnchorVideoGift();
            }
        });
    }


    /***
     * 得到实名认证状态
     ***/
    public void loadRealNameStatus() {
        userController.getStatusOfRealNameAuthentication(new RequestDataCallback<RealNameAuthP>() {
            @Override
            public void dataCallback(RealNameAuthP object) {
                if (!checkResult(object, false))
                    return;
                // Unlike most methods here, an error reply calls showError instead of showing a
                // message.
                if (object.isErrorNone())
                    view.realNameAuthSuccess(object);
                else
                    view.showError();
            }
        });
    }


    /***根据用户id加载用户信息***/
    public void loadUserProfile() {
        userController.getUserData(SPManager.getInstance().getInt("id"), new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP object) {
                if (!checkResult(object, false))
                    return;
                // The cached user is replaced before the null check, and the view is told only
                // when the bean is non-null.
                if (object.isErrorNone()) {
                    UserSimpleB bean = object.getUserSimpleB();
                    userController.setCurrentLocalUser(bean);
                    if (!BaseUtils.isNull(bean))
                        view.userInfoSuccess(bean);
                }
            }
        });
    }


    /***
     * 得到签约的条件
     ***/
    public void loadSignCondition() {
        userController.getUserSignCondition(new RequestDataCallback<SignConditionP>() {
            @Override
            public void dataCallback(SignConditionP object) {
                if (!checkResult(object, false))
                    return;
                // On error the message is shown only when it is non-empty.
                if (object.isErrorNone())
                    view.signConditionSuccess(object);
                else if (!BaseUtils.isEmptyString(object.getMsg()))
                    view.requestDataFail(object.getMsg());
            }
        });
    }


    /***得到礼物列表（自定义中的列表）***/
    public void loadNewUserGifts(String toUserId) {
        // The sender id is the stored "id" preference as a string. The list is passed on only for
        // a clean reply with a non-null list.
        userController.getToNewUserGiftList(String.valueOf(SPManager.getInstance().getInt("id")), toUserId, new RequestDataCallback<MineSendOrReceiveGiftListP>() {
            @Override
            public void dataCallback(MineSendOrReceiveGiftListP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone() && (object.getList() != null))
                    view.giftListSuccess(object.getList());
               // Runs for every reply checkResult accepts, error or not, so the words request and
               // its follow-ups keep the chain going.
               loadUserWords();
            }
        });
    }



    public void updateRemark(ModifyUserB bean) {
        // Goes through modifyUicon like updateUserIcon. Success reports the remark taken from the
        // submitted bean, not from the reply.
        userController.modifyUicon(bean, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone()) {
                    view.tokenSuccess(bean.getU_remark());
                } else {
                    if (!TextUtils.isEmpty(object.getError_reason()))
                        view.requestDataFail(object.getError_reason());
                }
            }
        });
    }

    public void updateUserIcon(ModifyUserB bean) {
        userController.modifyUicon(bean, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;
                if (object.isErrorNone()) {
                    // Success only asks the view to refresh; failures show error_reason when it is
                    // non-empty.
                    view.refreshSuccess();
                } else {
                    if (!TextUtils.isEmpty(object.getError_reason()))
                        view.requestDataFail(object.getError_reason());
                }
            }
        });
    }


    public void uploadUserBgVideo(String videoUrl) {
        userController.upLoadVideoToUserBg(videoUrl, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (!checkResult(object, false))
                    return;

                // Success hides the empty state; error replies are not reported.
                if (object.isErrorNone()) {
                    view.hideEmpty();
                }
            }
        });
    }

    @Override
    public IView getIView() {
        return view;
    }


}
