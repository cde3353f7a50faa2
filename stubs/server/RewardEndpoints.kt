// Part of the stand-in server (StubServer): the reward server's endpoints. A token is handed out for one claim; a
// welfare claim must bring the token derived from it (SHA-256 of characters 10..40 of its SHA-256, characters
// 10..50). A claim of a scheme of data/rewards.json is granted up to the scheme's daily limit (status 0, the last
// one -2), then refused (-3); a scheme not in the file is not configured (-1). Answer awards shrink with each claim.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.util.UUID

object RewardEndpoints {

    private val tokens = HashSet<String>()
    private val claims = HashMap<String, Int>()

    /** Forgets the tokens handed out and the claims counted (a new day). */
    fun reset() {
        tokens.clear()
        claims.clear()
    }

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun derived(token: String) = sha256(sha256(token).substring(10, 40)).substring(10, 50)

    private fun scheme(kind: String, mId: String): JsonObject? =
        JsonParser.parseString(StubServer.data("rewards.json")).asJsonObject[kind].asJsonObject[mId]?.asJsonObject

    /** The WelfareResultInfoData of one more claim of the scheme. */
    @Synchronized
    private fun claim(kind: String, mId: String): Map<String, Any> {
        val scheme = scheme(kind, mId) ?: return mapOf("busData" to mapOf("coin_status" to -1, "coin" to "0"))
        val n = claims.merge("$kind/$mId", 1, Int::plus)!!
        val limit = scheme["limit"].asInt
        val status = when {
            n < limit -> 0
            n == limit -> -2
            else -> -3
        }
        val coin = if (status == -3) "0" else scheme["coin"].asString
        return mapOf("busData" to mapOf("coin_status" to status, "coin" to coin, "extraId" to "$kind-$mId-$n"))
    }

    fun register() {
        StubServer.on("/common/getToken") { req ->
            VideoEndpoints.signed(req) {
                val token = UUID.randomUUID().toString().replace("-", "")
                synchronized(tokens) { tokens += token }
                mapOf("busData" to mapOf("token" to token))
            }
        }

        StubServer.on("/common/getWelfareAdAward") { req ->
            val body = req.json()
            val token = if (!VideoEndpoints.isSigned(req)) null
            else synchronized(tokens) { tokens.firstOrNull { derived(it) == body["token"]?.asString }?.also { tokens -= it } }
            if (token == null) mapOf("code" to 403, "msg" to "签名或 token 无效")
            else VideoEndpoints.signed(req) { claim("welfare", body["mId"].asString) }
        }

        StubServer.on("/common/completeBubbleAward") { req ->
            VideoEndpoints.signed(req, "x-token") { claim("bubble", req.json()["mId"].asString) }
        }

        StubServer.on("/common/getAnswerAward") { req ->
            val body = req.json()
            val scheme = scheme("answer", body["mId"].asString)
            if (scheme == null) mapOf("code" to 404, "msg" to "未配置")
            else VideoEndpoints.signed(req) {
                val n = synchronized(this) { claims.merge("answer/" + body["mId"].asString, 1, Int::plus)!! }
                mapOf("busData" to mapOf(
                    "coin" to (scheme["coin"].asInt / n).toString(),
                    "amount" to "%.2f".format(scheme["amount"].asDouble / n)
                ))
            }
        }
    }
}
