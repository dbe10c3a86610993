package com.garrilix.common.network

/** The view models' name for the state they post; screens read it as an ApiResponse. */
typealias ResultState<T> = ApiResponse<T>
