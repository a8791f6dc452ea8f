package us.zoom.proguard

/** What provides the present-mode viewer with the share it shows. */
interface IShareInfoProvider
