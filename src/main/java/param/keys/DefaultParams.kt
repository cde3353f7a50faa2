/*
 * Holds one private key-name constant that only this object can see.
 */
package param.keys

object DefaultParams {
    private const val PARAM_NAME = "param"
}
