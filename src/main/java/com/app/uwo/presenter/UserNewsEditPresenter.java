/*
 * Drives a screen that lists and deletes the user's stored common words. Both requests go through
 * the shared UserController singleton, and the results are reported to an IUserNewsEditView. Each
 * method calls startRequestData before sending and requestDataFinish at the end of its callback,
 * so the view's loading state is closed even when checkCallbackData rejects the reply or the reply
 * carries an error.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.UserNewsMsgP;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IUserNewsEditView;

public class UserNewsEditPresenter extends Presenter {

    private IUserNewsEditView view;
    private UserController userController;

    public UserNewsEditPresenter(IUserNewsEditView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    public void loadCommonWords() {

        view.startRequestData();
        userController.getCommonWords(new RequestDataCallback<UserNewsMsgP>() {
            @Override
            public void dataCallback(UserNewsMsgP userNewsMsgP) {
                if (checkCallbackData(userNewsMsgP, false)) {
                    if (userNewsMsgP.isErrorNone()) {

                        view.getCommonWordsSuccess(userNewsMsgP);
                    } else {
                        // An error reply with an empty reason is dropped silently, and the view
                        // hears only requestDataFinish.
                        if(!TextUtils.isEmpty(userNewsMsgP.getError_reason())){

                            view.requestDataFail(userNewsMsgP.getError_reason());
                        }
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * The id selects what the server deletes, while the position is only kept for the success
     * callback.
     */
    public void deleteCommonWords(String id, int position) {

        view.startRequestData();
        userController.deleteCommonWords(id, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if (checkCallbackData(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {

                        // The view gets back the same position it passed in, so it can remove that
                        // row without searching by id.
                        view.deleteCommonWordsSuccess(position);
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
}
