// Stand-in for the XG push SDK's XGPushClickedResult (the push service is not served): a tapped notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
