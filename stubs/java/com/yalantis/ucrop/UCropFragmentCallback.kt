// Stand-in for uCrop's UCropFragmentCallback (com.yalantis.ucrop): what the host of a UCropFragment hears.
package com.yalantis.ucrop

interface UCropFragmentCallback {
    /** True while a crop is being computed and saved, false when it is done. */
    fun loadingProgress(showLoader: Boolean)

    fun onCropFinish(result: UCropFragment.UCropResult)
}
