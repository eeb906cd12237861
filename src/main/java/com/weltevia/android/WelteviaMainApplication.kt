package com.weltevia.android

/** The Application the manifest names: the module list and config of WelteviaModulesApplication as they are. */
class WelteviaMainApplication : WelteviaModulesApplication()
