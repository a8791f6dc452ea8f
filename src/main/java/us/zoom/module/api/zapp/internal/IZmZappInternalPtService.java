package us.zoom.module.api.zapp.internal;

/** The Zoom Apps module's service in the main (PT) process: what the phone apps' pages are told. */
public interface IZmZappInternalPtService extends IZmZappInternalService {

    /** Answers the page's request {@code reqId} with the JSON result. */
    void sendResultToWeb(String reqId, String resultObject);

    /** Raises the event {@code id} with the JSON data in the page. */
    void sendEventToWeb(int id, String data);
}
