// Stand-in for the question search site that QuestionSearchService names (part of StubServer; the setting
// other_api_base_url points the app here): the questions of data/questions.json whose title holds search_text,
// at most count of them. Pictures in the data are the app's assets under part_time/.
package server

import com.google.gson.JsonParser

object QuestionSearchEndpoints {

    fun register() {
        StubServer.on("/wenda/web/search/brow/") { req ->
            val keyword = req.query["search_text"] ?: ""
            val count = req.query["count"]?.toInt() ?: 10
            val found = JsonParser.parseString(StubServer.data("questions.json")).asJsonArray
                .filter { it.asJsonObject["question"].asJsonObject["title"].asString.contains(keyword) }
            mapOf(
                "err_no" to 0, "err_tips" to "",
                "data" to mapOf("feed_question" to found.take(count), "has_more" to (found.size > count),
                    "offset" to minOf(count, found.size), "user_list" to emptyList<Any>())
            )
        }
    }
}
