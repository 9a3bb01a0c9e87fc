// Stand-in for the tunnel companion library (module): a part of the tunnel session that is launched before connecting.
package module

interface TunModule {
    suspend fun launch()
}
