/*
 * Runs carrier-based phone-number verification by choosing a carrier implementation from the SIM
 * state and a fetched remote config. Each entry point first checks the static forbidden flag and
 * the policy status, then rebuilds the carrier implementation, and only then delegates to it. This
 * covers the constructor's automatic pre-verification, preVerify and verify. Rebuilding blocks the
 * calling thread while a worker thread fetches the config. verify also fetches a token from
 * CoreTokenVerifier and attaches it to the carrier result before reporting success. All outcomes
 * reach the caller's callback through UIHandler messages, never as return values.
 */
package com.mob.secverify.pure.core;

import android.os.Handler;
import android.os.Message;

import com.mob.MobSDK;
import com.mob.commons.ForbThrowable;
import com.mob.commons.dialog.PolicyThrowable;
import com.mob.secverify.util.ErrorUtils;
import com.mob.secverify.core.CoreManager;
import com.mob.secverify.core.CoreTokenVerifier;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.ReportManager;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.OperationCallback;
import com.mob.secverify.pure.util.OperatorStore;
import com.mob.secverify.pure.util.OperatorUtils;
import com.mob.secverify.pure.util.PolicyChecker;
import com.mob.secverify.pure.core.ope.OperatorImpl;
import com.mob.secverify.pure.core.ope.cm.CmccOperatorImpl;
import com.mob.secverify.pure.core.ope.ct.CtccOperatorImpl;
import com.mob.secverify.pure.core.ope.cu.CuccOperatorImpl;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyErr;
import com.mob.secverify.pure.exception.VerifyException;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class PureVerifier {

    /**
     * Static, so shared by every instance. Starts true and is overwritten by a thread started in
     * each constructor once isMob returns.
     */
    public static boolean mobPlatform = true;
    /**
     * Starts false and is set by a thread started in the constructor, so any check made before
     * that thread finishes sees false.
     */
    public static boolean forbidden = false;

    /**
     * Used only by verify, to fetch the token placed on a successful result.
     */
    CoreTokenVerifier coreVerifier;
    /**
     * Replaced on every initOperatorImpl call and set to null when creation fails.
     */
    private OperatorImpl operatorImpl;

    /**
     * Everything here runs on the constructing thread except the two flag queries. autoPreVerify
     * runs last and can block the constructor until the config fetch in createOperatorImpl calls
     * back.
     */
    public PureVerifier() {
        VerifyLog.prepare();
        loadConfig();
        coreVerifier = new CoreTokenVerifier();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A Throwable is only logged, leaving the flag at its previous value.
                try {
                    forbidden = MobSDK.isForb();
                } catch (Throwable t) {
                    VerifyLog.getInstance().w(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "isForb", "isForb exception" + t.getMessage());
                }
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mobPlatform = MobSDK.isMob();
                } catch (Throwable t) {
                    VerifyLog.getInstance().w(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "isMob", "isMob exception" + t.getMessage());
                }
            }
        }).start();

        autoPreVerify();
    }

    /**
     * Forbidden is tested before the policy, so when both apply the failure carries ForbThrowable.
     * Only policy status 0 allows the call, and every refusal has already posted a failure when
     * false is returned.
     */
    private boolean checkAllowed(final OperationCallback callback) {
        if (forbidden) {
            notifyFailure(callback, new VerifyException(new ForbThrowable()));
        } else if (PolicyChecker.getStatus() == 0) {
            return true;
        } else {
            notifyFailure(callback, new VerifyException(new PolicyThrowable()));
        }
        return false;
    }

    /**
     * The lock is class-wide, and createOperatorImpl waits inside it for the config fetch. Calls
     * from any instance are therefore serialized for the whole fetch. A false result means a
     * failure was already posted to the callback.
     */
    private boolean initOperatorImpl(final OperationCallback callback) {
        synchronized (PureVerifier.class) {
            operatorImpl = createOperatorImpl(callback);
        }

        return operatorImpl != null;
    }

    /**
     * Picks a carrier name from the operator code only if that carrier's SIM state entry is not 1.
     * Code 1 checks index 2, code 2 checks index 1 and code 3 checks index 0. For example, code 2
     * with simState[1] == 1 keeps "UNKNOWN" and ends in an unsupported-operator failure. Codes -1
     * and -2 fail at once without storing an operator name.
     */
    private OperatorImpl createOperatorImpl(final OperationCallback callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "PureImpl", "getOpeImpl", "Start check sim");
        // Holds the result in a single-element array so the anonymous callback can write it, and
        // also serves as the monitor the caller waits on.
        final OperatorImpl holder[] = {null};

        final int operatorCode = OperatorUtils.getOperatorCode();
        String operatorName = "UNKNOWN";
        int[] simState = OperatorUtils.getSimStates();
        switch (operatorCode) {
            case 1:
                if (simState[2] != 1) {
                    operatorName = "CMCC";

                }
                break;
            case 2:
                if (simState[1] != 1) {
                    operatorName = "CUCC";
                }
                break;
            case 3:
                if (simState[0] != 1) {
                    operatorName = "CTCC";
                }
                break;
            case -1:
                notifyFailure(callback, new VerifyException(VerifyErr.C_NO_SIM));
                return null;
            case -2:
                notifyFailure(callback, new VerifyException(VerifyErr.C_CELLULAR_DISABLED));
                return null;
            default:
                operatorName = "UNKNOWN";
                break;
        }

        VerifyLog.getInstance().i("[SecVerify][%s][%s] ==>%s", "PureImpl", "getOpeImpl", ">>> Operator: " + operatorCode + " " + operatorName);
        // Stored even when the name is "UNKNOWN", before the unsupported check returns.
        OperatorStore.getInstance().setOperator(operatorName);

        if ("UNKNOWN".equals(operatorName)) {
            notifyFailure(callback, new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
            return null;
        }

        // The worker cannot notify before this thread is waiting, since both need the holder's lock.
        synchronized (holder) {
            new Thread(new Runnable() {
                public void run() {
                    // Both the success and failure paths take the holder lock before notifying. A
                    // callback fired straight away on the worker therefore still waits until the
                    // caller has released the lock in wait().
                    CoreManager.getInstance().fetchConfig(new InternalCallback() {
                        public void onSuccess(Object o) {
                            handleConfig((HashMap) o);
                        }

                        public void onFailure(com.mob.secverify.exception.VerifyException e) {
                            synchronized (holder) {
                                // The pure error keeps only the core exception's cause, while the
                                // report is built from the original core exception.
                                VerifyException newException = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, e.getCause());
                                notifyFailure(callback, newException);
                                holder.notifyAll();
                                ReportManager.getInstance().report("preVerify", true, ErrorUtils.getErrorCode(e), ErrorUtils.getErrorDesc(e));
                            }
                        }

                        private void handleConfig(HashMap<String, Object> config) {
                            synchronized (holder) {
                                // The do/while(false) lets the null-config case break out to the
                                // single notifyAll below.
                                do {
                                    if (config == null) {
                                        notifyFailure(callback, new VerifyException(VerifyErr.C_RESPONSE_DATA_ABNORMAL));
                                        break;
                                    }

                                    try {
                                        // A missing carrier key posts a config error and leaves
                                        // holder[0] null. A wrong value type fails the cast and is
                                        // caught below with the same error code.
                                        switch (operatorCode) {
                                            case 1:
                                                HashMap<String, Object> resp = (HashMap<String, Object>) config.get("cmccLogin");
                                                if (resp != null) {
                                                    holder[0] = new CmccOperatorImpl(resp);
                                                } else {
                                                    Throwable t = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                                                    VerifyException err = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t);
                                                    notifyFailure(callback, err);
                                                }
                                                break;
                                            case 2:
                                                resp = (HashMap<String, Object>) config.get("cuccLogin");
                                                if (resp != null) {
                                                    holder[0] = new CuccOperatorImpl(resp);
                                                } else {
                                                    Throwable t = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                                                    VerifyException err = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t);
                                                    notifyFailure(callback, err);
                                                }
                                                break;
                                            case 3:
                                                resp = (HashMap<String, Object>) config.get("ctccLogin");
                                                if (resp != null) {
                                                    holder[0] = new CtccOperatorImpl(resp);
                                                } else {
                                                    Throwable t = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                                                    VerifyException err = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t);
                                                    notifyFailure(callback, err);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Throwable t) {
                                        notifyFailure(callback, new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t));
                                    }
                                } while (false);

                                // Reached on every path, including failures, so the caller always
                                // wakes. In those cases it reads holder[0] as null.
                                holder.notifyAll();
                            }
                        }
                    });
                }
            }).start();

            try {
                // Waits without a timeout, so the caller is blocked until a fetchConfig callback
                // runs. If wait throws, the error is only logged and whatever holder[0] holds is
                // returned.
                holder.wait();
            } catch (Throwable t) {
                VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "Lock error");
            }
        }

        // A null return always follows a failure already posted to the callback.
        return holder[0];
    }

    /**
     * With a null callback it returns before doing anything, including the permission check.
     */
    public void verify(final OperationCallback<VerifyResult> callback) {
        if (callback == null) {
            return;
        }

        if (!checkAllowed(callback)) {
            return;
        }

        if (!initOperatorImpl(callback)) {
            return;
        }

        // This InternalCallback is the carrier-level one, distinct from the core InternalCallback
        // used for config and tokens.
        operatorImpl.verify(new com.mob.secverify.pure.core.ope.InternalCallback() {
            public void onSuccess(Object o) {
                handleResult((VerifyResult) o);
            }

            public void onFailure(VerifyException e) {
                notifyFailure(callback, e);
                ReportManager.getInstance().report("verify", true, OperatorUtils.getErrorCode(e), OperatorUtils.getErrorDesc(e));
            }

            private void handleResult(final VerifyResult result) {
                if (result != null) {
                    // The false argument is passed as-is to fetchToken. Success is reported only
                    // after the token is set on the result.
                    coreVerifier.fetchToken(false, new InternalCallback() {
                        public void onSuccess(Object o) {
                            handleToken((String) o);
                        }

                        public void onFailure(com.mob.secverify.exception.VerifyException e) {
                            // Converts the core exception into the pure VerifyException type that
                            // OperationCallback expects.
                            notifyFailure(callback, new com.mob.secverify.pure.exception.VerifyException(e));
                        }

                        public void handleToken(String token) {
                            result.setToken(token);
                            notifySuccess(callback, result);
                        }
                    });

                    // This success report is sent right after the token request, before the token
                    // outcome is known.
                    ReportManager.getInstance().report("verify", false, null, null);
                } else {
                    // A null carrier result counts as a failure to obtain the access token.
                    VerifyException e = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR);
                    notifyFailure(callback, e);
                    ReportManager.getInstance().report("verify", true, OperatorUtils.getErrorCode(e), OperatorUtils.getErrorDesc(e));
                }
            }
        });
    }

    /**
     * Failures are only logged, because this callback belongs to no caller.
     */
    private void autoPreVerify() {
        OperationCallback<PreVerifyResult> internalCallback = new OperationCallback<PreVerifyResult>() {
            @Override
            public void onComplete(PreVerifyResult data) {
                VerifyLog.getInstance().i("[SecVerify] ==>%s", ">>> Auto prePhoneScrip success! PreVerifyResult: " + data.toJson());
            }

            @Override
            public void onFailure(VerifyException e) {
                VerifyLog.getInstance().i(e, "[SecVerify] ==>%s", ">>> Auto prePhoneScrip failed!");
            }
        };
        if (!checkAllowed(internalCallback)) {
            return;
        }
        if (!initOperatorImpl(internalCallback)) {
            return;
        }
        // Only the CMCC implementation triggers an automatic pre-verification. preVerify runs its
        // own checks and rebuilds the implementation, so this path fetches the config twice.
        if (operatorImpl instanceof CmccOperatorImpl) {
            preVerify(internalCallback);
        }
    }

    /**
     * A null callback makes this a no-op. The implementation is rebuilt on every call, not reused
     * from an earlier one.
     */
    public void preVerify(final OperationCallback<PreVerifyResult> callback) {
        if (callback == null) {
            return;
        }

        if (!checkAllowed(callback)) {
            return;
        }

        if (!initOperatorImpl(callback)) {
            return;
        }
        // Success and failure are both posted to the callback and reported under "preVerify", with
        // the error flag set only on failure.
        operatorImpl.preVerify(new com.mob.secverify.pure.core.ope.InternalCallback() {
            public void onSuccess(Object o) {
                handleResult((PreVerifyResult) o);
            }

            public void onFailure(VerifyException e) {
                notifyFailure(callback, e);
                ReportManager.getInstance().report("preVerify", true, OperatorUtils.getErrorCode(e), OperatorUtils.getErrorDesc(e));
            }

            public void handleResult(PreVerifyResult result) {
                notifySuccess(callback, result);
                ReportManager.getInstance().report("preVerify", false, null, null);
            }
        });
    }

    /**
     * The initConfig outcome is ignored. Both handlers are empty, and the config used for carrier
     * selection comes from fetchConfig in createOperatorImpl.
     */
    private void loadConfig() {
        CoreManager.getInstance().initConfig(new InternalCallback() {
            public void onSuccess(Object o) {
                handleConfig((HashMap<String, Object>) o);
            }

            protected void handleConfig(HashMap<String, Object> config) {
            }

            public void onFailure(com.mob.secverify.exception.VerifyException e) {
            }
        });
    }

    /**
     * Wraps the callback in a Handler.Callback sent with UIHandler.sendEmptyMessage(0, ...), so
     * onComplete runs when UIHandler handles that message rather than inside this method. Only a
     * failure while sending is caught and logged here.
     */
    private void notifySuccess(final OperationCallback callback, final Object result) {
        if (callback != null) {
            try {
                UIHandler.sendEmptyMessage(0, new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        callback.onComplete(result);
                        return false;
                    }
                });
            } catch (Throwable t) {
                VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
            }
        }
    }

    /**
     * Same delivery as notifySuccess, but it invokes onFailure with the given exception.
     */
    private void notifyFailure(final OperationCallback callback, final VerifyException error) {
        if (callback != null) {
            try {
                UIHandler.sendEmptyMessage(0, new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        callback.onFailure(error);
                        return false;
                    }
                });
            } catch (Throwable t) {
                VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
            }
        }
    }
}
