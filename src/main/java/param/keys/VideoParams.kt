/*
 * Holds one private key-name constant that only this object can see.
 */
package param.keys

object VideoParams {
    private const val PARAM_NAME = "param"
}
