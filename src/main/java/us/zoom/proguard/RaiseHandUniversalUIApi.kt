package us.zoom.proguard

/** The raise-hand universal-UI native, as the universal-UI controller hands it out. */
interface RaiseHandUniversalUIApi
