/*
 * Handles the actions of a world feed and its detail page: following a user, deleting a post or
 * comment, praising and cancelling praise, and loading banners, post details and share data.
 * Results are reported to an IWorldView. Apart from the banner list, every call goes through the
 * UserController singleton, brackets the request with startRequestData and requestDataFinish, and
 * passes a non-empty error text to requestDataFail. The banner list is instead fetched with
 * Retrofit through ApiManager and IWorldServiceApi, touches no loading state, and overrides only
 * onSuccessful.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.WordBannerBean;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.InvitationP;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.net.model.protocol.bean.WorldDetailsB;
import com.app.baseproduct.net.myretrofit.ApiManager;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;
import com.app.baseproduct.net.myretrofit.MyRetrofitNoToastCallBack;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IWorldView;
import com.app.uwo.service_api.IWorldServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class WorldPresenter extends Presenter {

    private IWorldView view;
    private UserController userController;


    public WorldPresenter(IWorldView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    /**
     * The fixed 0 is sent along with userId. On success userId is echoed back, so the view knows
     * which user the follow applies to.
     */
    public void followUser(final String userId) {

        view.startRequestData();
        userController.setFriendsItem(userId, 0, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP followUserP) {
                if (checkCallbackData(followUserP, false)) {
                    if (followUserP.isErrorNone()) {

                        view.followSuccess(followUserP, userId);
                    } else {
                        if(!TextUtils.isEmpty(followUserP.getError_reason())){

                            view.requestDataFail(followUserP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * The request carries only s. position is returned untouched to delworld, so the view can drop
     * that row.
     */
    public void deleteWorld(String s, final int position) {

        view.startRequestData();
        userController.setDeleteWodItem(s, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if (checkCallbackData(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {

                        view.delworld(position);
                    } else {
                        if(!TextUtils.isEmpty(generalResultP.getError_reason())){

                            view.requestDataFail(generalResultP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * praise and cancelPraise follow the same pattern. Each passes the list position back on
     * success, so the view can change that item without reloading.
     */
    public void praise(String s, final int position) {

        view.startRequestData();
        userController.setPublistItemGt(s, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if (checkCallbackData(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {

                        view.praiseSuccess(position);
                    } else {
                        if(!TextUtils.isEmpty(generalResultP.getError_reason())){

                            view.requestDataFail(generalResultP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadWordBanner() {

        // The 0L argument is sent unchanged. Only onSuccessful is overridden, so the view hears
        // about banners only when a body with a non-null list arrives.
        ApiManager.getApiManger().getAPIService(IWorldServiceApi.class).getBannerList(0L).enqueue(new MyRetrofitNoToastCallBack<BaseResponseBean<WordBannerBean>>() {

            @Override
            public void onSuccessful(Call<BaseResponseBean<WordBannerBean>> call, Response<BaseResponseBean<WordBannerBean>> response) {

                // A null list returns without calling the view.
                if (response.body().getList() == null) {
                    return;
                }
                view.getWordBannerListSucc(response.body().getList());
            }
        });
    }

    /**
     * Unlike the other calls here, the error text is read from getMsg rather than getError_reason.
     */
    public void loadWorldDetails(final String s) {

        view.startRequestData();
        userController.getWorldDetails(s, new RequestDataCallback<WorldDetailsB>() {
            @Override
            public void dataCallback(WorldDetailsB worldDetailsB) {
                if (checkCallbackData(worldDetailsB, false)) {
                    if (worldDetailsB.isErrorNone()) {

                        // Only the first entry of the reply's list is shown. A successful reply
                        // must therefore hold at least one element, or get(0) throws
                        // IndexOutOfBoundsException.
                        view.getWorldDetialSuccess(worldDetailsB.getList().get(0));
                    } else {
                        if(!TextUtils.isEmpty(worldDetailsB.getMsg())){

                            view.requestDataFail(worldDetailsB.getMsg());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * commentId selects what the server removes, and position is echoed back to delCommentSuccess.
     */
    public void deleteComment(String commentId, final int position) {

        view.startRequestData();
        userController.sendRemovePlItem(commentId, new RequestDataCallback<GeneralResultP>() {


            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if (checkCallbackData(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {

                        view.delCommentSuccess(position);
                    } else {
                        if(!TextUtils.isEmpty(generalResultP.getError_reason())){

                            view.requestDataFail(generalResultP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void cancelPraise(String worldId, final int position) {

        view.startRequestData();
        userController.removePublistItemGt(worldId, new RequestDataCallback<GeneralResultP>() {


            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if (checkCallbackData(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {

                        // The view receives the same position it passed in, so it can update that
                        // single item.
                        view.canclePraiseSuccess(position);
                    } else {
                        if(!TextUtils.isEmpty(generalResultP.getError_reason())){

                            view.requestDataFail(generalResultP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    @Override
    public IView getIView() {
        return view;
    }

    /**
     * worldId and channel are both forwarded to getShareMsg.
     */
    public void loadShare(String worldId, String channel) {

        view.startRequestData();
        userController.getShareMsg(worldId, channel, new RequestDataCallback<InvitationP>() {

            @Override
            public void dataCallback(InvitationP invitationP) {
                if (checkCallbackData(invitationP, false)) {
                    if (invitationP.isErrorNone()) {

                        // The first InvitationB of the reply is what the view shares, so success
                        // requires a non-empty list.
                        view.getShareSuccess(invitationP.getList().get(0));
                    } else {
                        if(!TextUtils.isEmpty(invitationP.getError_reason())){

                            view.requestDataFail(invitationP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
