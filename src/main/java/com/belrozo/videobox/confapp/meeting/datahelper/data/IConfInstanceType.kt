package com.belrozo.videobox.confapp.meeting.datahelper.data

interface IConfInstanceType {
    /**
     * default instance type
     */
    object DefaultType : IConfInstanceType
    /**
     * boMaster instance type
     */
    object BoMasterType : IConfInstanceType
    /**
     * multiStream video
     */
    object MultiStreamVideoType : IConfInstanceType
    /**
     * green room
     */
    object GreenRoomType : IConfInstanceType
    /**
     * new bo
     */
    object NewBoType : IConfInstanceType
    /**
     * studio stream
     */
    object StudioStreamType : IConfInstanceType
    /**
     * spots
     */
    object SpotsType : IConfInstanceType
    /**
     * pbo
     */
    object PboType : IConfInstanceType
}
