/*
 * Caches a question's options, its answer and the last correctly answered question.
 */
package com.garrilix.common.bean

class DatiCache(
    var options: MutableList<String>,
    var answer: Int,
    var lastAnswer: Int  //用户记录最后答对的那题
)
