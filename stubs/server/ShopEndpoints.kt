// Stand-in for the shop's server (part of StubServer): the goods, categories, hot words and activities of
// data/shop.json. Lists come in pages of PAGE_SIZE (pageId from 1); a page's totalNum is how many goods the
// list holds from that page on, so it is 0 past the last page. A picture named p1 in the data is the app's
// asset shop/p1.png.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ShopEndpoints {

    const val PAGE_SIZE = 10

    private val shop: JsonObject by lazy { JsonParser.parseString(StubServer.data("shop.json")).asJsonObject }

    private val goods get() = shop.getAsJsonArray("goods").map { it.asJsonObject }

    private fun pic(name: String) = "file:///android_asset/shop/$name.png"

    private fun ok(data: Any?) = mapOf("code" to 200, "msg" to "成功", "data" to data)

    private fun fail(msg: String) = mapOf("code" to 404, "msg" to msg, "data" to null)

    private fun item(g: JsonObject) = JsonObject().apply {
        for (key in listOf("id", "title", "shopType", "originalPrice", "actualPrice", "couponPrice", "commissionRate", "monthSales")) {
            add(key, g.get(key))
        }
        addProperty("mainPic", pic(g.getAsJsonArray("pics")[0].asString))
    }

    private fun page(list: List<JsonObject>, req: StubServer.Request): Map<String, Any?> {
        val from = ((req.query["pageId"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * PAGE_SIZE
        val rest = list.drop(from)
        return ok(mapOf("list" to rest.take(PAGE_SIZE).map { item(it) }, "totalNum" to rest.size))
    }

    fun register() {
        StubServer.on("/shop/goods") { req -> page(goods, req) }
        StubServer.on("/shop/goods/search") { req ->
            val keyWords = req.query["keyWords"].orEmpty()
            val found = goods.filter { it.get("title").asString.contains(keyWords) }
            if (found.isEmpty()) fail("没有找到相关商品") else page(found, req)
        }
        StubServer.on("/shop/goods/details") { req ->
            val g = goods.find { it.get("id").asString == req.query["id"] } ?: return@on fail("商品不存在")
            val pics = g.getAsJsonArray("pics").map { pic(it.asString) }
            ok(item(g).apply {
                for (key in listOf("brandName", "descScore", "serviceScore", "shipScore", "couponStartTime", "couponEndTime")) {
                    add(key, g.get(key))
                }
                addProperty("imgs", pics.joinToString(","))
                addProperty("detailPics", Gson().toJson(pics.map { mapOf("img" to it) }))
                addProperty("couponLink", "http://coupon.example/${g.get("id").asString}")
            })
        }
        StubServer.on("/shop/goods/similar") { req ->
            val g = goods.find { it.get("id").asString == req.query["id"] } ?: return@on fail("商品不存在")
            ok(goods.filter { it.get("cname") == g.get("cname") && it !== g }.map { item(it) })
        }
        StubServer.on("/shop/hotWords") { ok(mapOf("hotWords" to shop.getAsJsonArray("hotWords"))) }
        StubServer.on("/shop/categories") {
            ok(shop.getAsJsonArray("categories").map { c ->
                val category = c.asJsonObject
                mapOf("cname" to category.get("cname").asString, "subcategories" to category.getAsJsonArray("subcategories").map {
                    mapOf("subcname" to it.asJsonObject.get("subcname").asString, "scpic" to pic(it.asJsonObject.get("pic").asString))
                })
            })
        }
        StubServer.on("/shop/topics") {
            ok(shop.getAsJsonArray("topics").map { t ->
                t.asJsonObject.deepCopy().apply { addProperty("materialLink", pic(remove("pic").asString)) }
            })
        }
    }
}
