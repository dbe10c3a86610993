/*
 * The three states an ApiResponse can carry, each set by its own factory.
 */
package com.garrilix.common.network

enum class Status { SUCCESS, ERROR, LOADING }
