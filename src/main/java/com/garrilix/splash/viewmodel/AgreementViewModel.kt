/*
 * Adds nothing to BaseViewModel and has no state or methods of its own.
 */
package com.garrilix.splash.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AgreementViewModel : BaseViewModel() {}
