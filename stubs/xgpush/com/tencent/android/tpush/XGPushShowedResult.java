// Stand-in for the XG push SDK's XGPushShowedResult (the push service is not served): a shown notification.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
