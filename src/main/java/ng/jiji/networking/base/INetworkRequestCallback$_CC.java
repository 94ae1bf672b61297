/*
 * Supplies the default body of onResult(IBaseResponse) as a static helper. It casts the response
 * to NetworkResponse and forwards it to the callback's typed onResult overload, so any other
 * response type fails the cast.
 */
package ng.jiji.networking.base;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import ng.jiji.utils.interfaces.IBaseResponse;

@SynthesizedClassV2(kind = 8, versionHash = "e694eb0f451250a160502658293f575d5b1df0579ba735ad0f54ee9a7cac42a1")
public final /* synthetic */ class INetworkRequestCallback$_CC<TObject> {
    public static void $default$onResult(
            INetworkRequestCallback iNetworkRequestCallback, IBaseResponse iBaseResponse) {
        iNetworkRequestCallback.onResult((NetworkResponse) iBaseResponse);
    }
}
