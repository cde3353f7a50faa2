// Part of the stand-in server (StubServer): the video server's endpoints (categories, lists, the short-video
// feeds, the float window's configuration), the comments, and the pictures they name. Every JSON request must be
// signed: header "sign" = MD5 of the body followed by its length.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest

object VideoEndpoints {

    fun md5(s: String): String = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    fun isSigned(req: StubServer.Request, header: String = "sign") = req.headers[header] == md5(req.body + req.body.length)

    /** The answer of a request whose signature (in header) is right, else the refusal. */
    fun signed(req: StubServer.Request, header: String = "sign", answer: () -> Any?): Map<String, Any?> =
        if (!isSigned(req, header)) mapOf("code" to 401, "msg" to "签名错误", "data" to null)
        else mapOf("code" to 200, "msg" to "ok", "data" to answer())

    private fun json(name: String): JsonArray = JsonParser.parseString(StubServer.data(name)).asJsonArray

    private fun objects(name: String): List<JsonObject> = json(name).map { it.asJsonObject }

    /** A file of this server, at the address the request reached it under. */
    private fun url(req: StubServer.Request, path: String) = "http://${req.headers["host"]}/$path"

    /** A page (from 1) of items; null past the last page. */
    private fun <T> page(items: List<T>, pageNum: Int, pageSize: Int): List<T>? =
        items.drop((pageNum - 1) * pageSize).take(pageSize).takeIf { it.isNotEmpty() }

    private fun feedItem(req: StubServer.Request, item: JsonObject) = mapOf(
        "title" to item["title"].asString,
        "video" to url(req, "media/" + item["video"].asString),
        "contentId" to item["contentId"].asString,
        "threadId" to item["threadId"].asString
    )

    fun register() {
        StubServer.on("/video/getVideoCategoryList") { req -> signed(req) { mapOf("busData" to json("video_categories.json")) } }

        StubServer.on("/video/getVideos") { req ->
            signed(req) {
                val categoryId = req.json()["categoryId"]?.asString
                val rows = ArrayList<Map<String, Any?>>()
                // a category's videos are all on its first page; a later page is empty
                val videos = if ((req.json()["pageNum"]?.asInt ?: 1) == 1) objects("videos.json") else listOf()
                videos.filter { it["categoryId"].asString == categoryId }.forEachIndexed { i, v ->
                    rows += mapOf(
                        "id" to v["id"].asString, "title" to v["title"].asString, "watchCount" to v["watchCount"].asString,
                        "favorites" to v["favorites"].asLong, "videoTime" to v["videoTime"].asString,
                        "bsyImgUrl" to url(req, "images/" + v["image"].asString), "bsyUrl" to url(req, "media/" + v["video"].asString)
                    )
                    // a feed ad after every third video
                    if (i % 3 == 2) rows += mapOf("isAd" to true)
                }
                mapOf("busData" to rows)
            }
        }

        StubServer.on("/video/getCpVideos") { req ->
            signed(req) { mapOf("busData" to mapOf("list" to json("cp_videos.json").map { url(req, "media/" + it.asString) })) }
        }

        StubServer.on("/video/getFineFeedCategories") { req ->
            signed(req) {
                val body = req.json()
                page(objects("fine_feed.json"), body["pageNum"].asInt, body["pageSize"].asInt)
                    ?.let { items -> mapOf("busData" to items.map { feedItem(req, it) }) }
            }
        }

        StubServer.on("/video/getVideoCategories") { req ->
            signed(req) {
                val body = req.json()
                val items = objects("fine_feed.json").filter { it["category"].asString == body["categoryName"]?.asString }
                page(items, body["pageNum"].asInt, body["pageSize"].asInt)?.let { mapOf("busData" to it.map { item -> feedItem(req, item) }) }
            }
        }

        StubServer.on("/video/getWindowFloatConfig") { req ->
            signed(req) { mapOf("busData" to JsonParser.parseString(StubServer.data("window_float.json"))) }
        }

        StubServer.on("/comment/getCommentInfo") { req ->
            signed(req) {
                val body = req.json()
                mapOf("busData" to objects("comments.json").filter {
                    it["contentId"].asString == body["contentId"]?.asString && it["threadId"].asString == body["threadId"]?.asString
                }.map { mapOf("nickname" to it["nickname"].asString, "content" to it["content"].asString, "time" to it["time"].asString) })
            }
        }

        for (picture in File("stubs/server/data/pictures").list().orEmpty()) {
            StubServer.on("/images/$picture") { File("stubs/server/data/pictures/$picture").readBytes() }
            StubServer.on("/upload/$picture") { File("stubs/server/data/pictures/$picture").readBytes() }
        }
    }
}
