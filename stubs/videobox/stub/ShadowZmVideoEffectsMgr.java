/*
 * Stand-in for the conference core's video-effects engine behind
 * com.belrozo.videobox.confapp.videoeffects.ZmVideoEffectsMgr (the camera, the renderer of its preview, the virtual
 * backgrounds, video filters and 3D avatars), served to its natives under Robolectric. It keeps the effect items and
 * the ones chosen, applies what the code asks, and raises the core's download events into the code's own sink
 * (ZmMeetingUISink) on the main thread. A download finishes on the next turn of the main looper. A picture "has a
 * face" when its pixels are not all of one colour; an avatar is built from it at the size asked. The user's own avatars
 * are made of elements, one of each category (the first of each when built from a picture); one avatar at a time is
 * edited, and saving it keeps its elements (a new one is added to the user's avatars).
 * A test (or the start) puts in what the device and the engine ship with (the cameras and what they see, the stock
 * backgrounds, filters and avatars, the account's policy) through the public static methods.
 */
package videobox.stub;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;

@Implements(className = "com.belrozo.videobox.confapp.videoeffects.ZmVideoEffectsMgr", isInAndroidSdk = false)
public class ShadowZmVideoEffectsMgr {

    /** The conference instance and room the events are raised for. */
    private static final int CONF_INST_TYPE = 1;
    private static final int ROOM_ID = 0;
    /** The category of the face make-up data of a stock avatar. */
    private static final int CATEGORY_AVATAR = 5;
    /** The avatar types: the stock ones and those the user built. */
    public static final int AVATAR_STOCK = 0;
    public static final int AVATAR_CUSTOM = 1;
    /** The engine's face-attribute status: a face is in view, or none. */
    private static final int FACE_IN_VIEW = 0;
    private static final int NO_FACE = 1;

    private static final class Item {
        String id;
        String name;
        String path;
        int type;
        int index;
        boolean custom;
        boolean downloaded;
        boolean downloading;
        /** The element of each category that the user's own avatar wears, by category. */
        final Map<Integer, Integer> elements = new HashMap<>();

        ConfAppProtos.VideoEffectsItemProto toProto() {
            return ConfAppProtos.VideoEffectsItemProto.newBuilder().setId(id).setName(name).setPath(path)
                    .setType(type).setIndex(index).setIsCustom(custom).setIsDownloaded(downloaded)
                    .setIsDownloading(downloading).build();
        }
    }

    private static final class Built {
        Bitmap image;
        int config;
    }

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static boolean forceVB;
    private static boolean canAddVB = true;
    private static boolean allowAddVB = true;
    private static boolean custom3DAvatar = true;
    private static boolean createFromPicture = true;
    private static boolean mirror;
    private static final Map<String, Integer> cameras = new LinkedHashMap<>();
    private static final Map<String, Bitmap> cameraPictures = new HashMap<>();
    private static String selectedCamera = "";
    private static final Map<Long, String> previews = new HashMap<>();
    private static long nextHandle = 1;
    private static final Map<String, Item> backgrounds = new LinkedHashMap<>();
    private static int vbType;
    private static String vbId = "";
    private static final Map<String, Item> filters = new LinkedHashMap<>();
    private static String filterId = "";
    private static final List<Item> avatars = new ArrayList<>();
    private static int[] avatar = {-1, -1};
    private static int maxCustomAvatars = 3;
    private static boolean elementsReady;
    private static boolean elementsDownloading;
    private static final Map<Integer, Built> built = new HashMap<>();
    private static int nextId = 1;
    /** The categories of the avatars' elements (by type: their name), and the names of each one's elements. */
    private static final Map<Integer, String> elementCategories = new LinkedHashMap<>();
    private static final Map<Integer, List<String>> elementNames = new HashMap<>();
    /** The avatar being edited (null for a new one) and the elements it wears; none while nothing is edited. */
    private static Item edited;
    private static Map<Integer, Integer> editedElements;

    @Resetter
    public static void reset() {
        forceVB = false;
        canAddVB = true;
        allowAddVB = true;
        custom3DAvatar = true;
        createFromPicture = true;
        mirror = false;
        cameras.clear();
        cameraPictures.clear();
        selectedCamera = "";
        previews.clear();
        nextHandle = 1;
        backgrounds.clear();
        vbType = 0;
        vbId = "";
        filters.clear();
        filterId = "";
        avatars.clear();
        avatar = new int[] {-1, -1};
        maxCustomAvatars = 3;
        elementsReady = false;
        elementsDownloading = false;
        built.clear();
        nextId = 1;
        elementCategories.clear();
        elementNames.clear();
        edited = null;
        editedElements = null;
    }

    // ---- what the device and the engine ship with, and the account's policy (for a test or the start) ----

    /** The device has camera {@code id}, whose picture is shown turned by {@code rotation}; the first is chosen. */
    public static void addCamera(String id, int rotation) {
        cameras.put(id, rotation);
        if (selectedCamera.isEmpty()) {
            selectedCamera = id;
        }
    }

    /** Camera {@code id} sees {@code picture}. */
    public static void setCameraPicture(String id, Bitmap picture) {
        cameraPictures.put(id, picture);
    }

    public static String addStockBackground(String name, String path) {
        return addItem(backgrounds, name, path, false).id;
    }

    public static String addFilter(String name, String thumbnailPath) {
        return addItem(filters, name, thumbnailPath, false).id;
    }

    /** A stock avatar; its data is on the device when {@code downloaded}. Returns its index. */
    public static int addStockAvatar(String name, String thumbnailPath, boolean downloaded) {
        Item item = newAvatar(AVATAR_STOCK, name, thumbnailPath, false);
        item.downloaded = downloaded;
        return item.index;
    }

    /** The user's own avatar, built before; its elements are on the device when {@code downloaded}. */
    public static int addCustomAvatar(String name, String thumbnailPath, boolean downloaded) {
        Item item = newAvatar(AVATAR_CUSTOM, name, thumbnailPath, true);
        item.downloaded = downloaded;
        return item.index;
    }

    /** An element that avatars are built of, in its category (added with its first element). Returns its index. */
    public static int addAvatarElement(String category, String name) {
        int type = elementCategories.size();
        for (Map.Entry<Integer, String> entry : elementCategories.entrySet()) {
            if (entry.getValue().equals(category)) {
                type = entry.getKey();
            }
        }
        elementCategories.put(type, category);
        List<String> names = elementNames.computeIfAbsent(type, t -> new ArrayList<>());
        names.add(name);
        return names.size() - 1;
    }

    public static void setPolicy(boolean forceEnableVB, boolean allowUserAddVBItems, boolean custom3DAvatarEnabled,
            int maxCustomAvatarCount) {
        forceVB = forceEnableVB;
        allowAddVB = allowUserAddVBItems;
        custom3DAvatar = custom3DAvatarEnabled;
        maxCustomAvatars = maxCustomAvatarCount;
    }

    // ---- what the engine shows (for a test to read, as the renderer would show it) ----

    /** The virtual background applied: the selection type (0 none, 1 an item, 2 blur) and the item. */
    public static int vbSelectionType() {
        return vbType;
    }

    public static String vbSelectedId() {
        return vbId;
    }

    public static String filterApplied() {
        return filterId;
    }

    /** The name of the element of {@code category} that the user's avatar (type, index) wears; null when none. */
    public static String avatarElement(int type, int index, String category) {
        Item item = findAvatar(type, index);
        for (Map.Entry<Integer, String> entry : elementCategories.entrySet()) {
            if (item != null && entry.getValue().equals(category)) {
                return elementNames.get(entry.getKey()).get(elementOf(item.elements, entry.getKey()));
            }
        }
        return null;
    }

    /** The (type, index) of the avatar applied, (-1, -1) when none. */
    public static int[] avatarApplied() {
        return avatar.clone();
    }

    public static boolean isMirrored() {
        return mirror;
    }

    /** The camera the preview {@code renderHandle} shows, null when it is not running. */
    public static String previewCamera(long renderHandle) {
        return previews.get(renderHandle);
    }

    /** The cameras whose previews run. */
    public static List<String> runningPreviews() {
        return new ArrayList<>(previews.values());
    }

    // ---- the natives ----

    @Implementation
    protected boolean isForceEnableVBImpl() {
        return forceVB;
    }

    @Implementation
    protected boolean canAddVBImageVideoImpl() {
        return canAddVB;
    }

    @Implementation
    protected boolean isAllowUserAddVBItemsImpl() {
        return allowAddVB;
    }

    @Implementation
    protected boolean isCustom3DAvatarEnabledImpl() {
        return custom3DAvatar;
    }

    @Implementation
    protected boolean isCreateAvatarFromPictureEnabledImpl() {
        return custom3DAvatar && createFromPicture;
    }

    @Implementation
    protected boolean isMirrorMyVideoImpl() {
        return mirror;
    }

    @Implementation
    protected boolean setMirrorMyVideoImpl(boolean mirrorMyVideo) {
        mirror = mirrorMyVideo;
        return true;
    }

    @Implementation
    protected String[] getCameraIdsImpl() {
        return cameras.keySet().toArray(new String[0]);
    }

    @Implementation
    protected String getSelectedCameraIdImpl() {
        return selectedCamera;
    }

    @Implementation
    protected boolean selectCameraImpl(String cameraId) {
        if (!cameras.containsKey(cameraId)) {
            return false;
        }
        selectedCamera = cameraId;
        return true;
    }

    @Implementation
    protected int getCameraRotationImpl(String cameraId) {
        Integer rotation = cameras.get(cameraId);
        return rotation == null ? 0 : rotation;
    }

    @Implementation
    protected long startPreviewImpl(String cameraId, int displayRotation, boolean withoutEffects) {
        if (!cameras.containsKey(cameraId)) {
            return 0;
        }
        long handle = nextHandle++;
        previews.put(handle, cameraId);
        return handle;
    }

    @Implementation
    protected void stopPreviewImpl(long renderHandle) {
        previews.remove(renderHandle);
    }

    @Implementation
    protected Bitmap capturePictureImpl(long renderHandle) {
        String cameraId = previews.get(renderHandle);
        Bitmap picture = cameraId == null ? null : cameraPictures.get(cameraId);
        return picture == null ? null : picture.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Implementation
    protected boolean enableFaceAttributeMonitorImpl(boolean enable, String cameraId) {
        if (!cameras.containsKey(cameraId)) {
            return false;
        }
        if (enable) {
            Bitmap picture = cameraPictures.get(cameraId);
            int status = picture != null && hasFace(picture) ? FACE_IN_VIEW : NO_FACE;
            main.post(() -> ZmMeetingUISink.INSTANCE.OnVideoFaceAttributeStatusChanged(CONF_INST_TYPE, ROOM_ID, status));
        }
        return true;
    }

    @Implementation
    protected byte[] getVBItemsImpl() {
        return toList(backgrounds.values());
    }

    @Implementation
    protected int getVBSelectionTypeImpl() {
        return vbType;
    }

    @Implementation
    protected String getVBSelectedIdImpl() {
        return vbId;
    }

    @Implementation
    protected boolean selectVBImpl(String id, int type) {
        if (type == 1 && !backgrounds.containsKey(id) || type < 0 || type > 2 || type == 0 && forceVB) {
            return false;
        }
        vbType = type;
        vbId = type == 1 ? id : "";
        return true;
    }

    @Implementation
    protected boolean removeVBItemImpl(String id) {
        Item item = backgrounds.get(id);
        if (item == null || !item.custom) {
            return false;
        }
        backgrounds.remove(id);
        if (id.equals(vbId)) {
            vbType = forceVB ? 2 : 0;
            vbId = "";
        }
        return true;
    }

    @Implementation
    protected String addVBItemImpl(String path) {
        if (!canAddVB || !allowAddVB || path == null || path.isEmpty()) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return addItem(backgrounds, name, path, true).id;
    }

    @Implementation
    protected byte[] getVideoFiltersImpl() {
        return toList(filters.values());
    }

    @Implementation
    protected String getSelectedVideoFilterIdImpl() {
        return filterId;
    }

    @Implementation
    protected boolean selectVideoFilterImpl(String id) {
        if (!id.isEmpty() && !filters.containsKey(id)) {
            return false;
        }
        filterId = id;
        return true;
    }

    @Implementation
    protected byte[] getAvatarsImpl() {
        return toList(avatars);
    }

    @Implementation
    protected int[] getSelectedAvatarImpl() {
        return avatar.clone();
    }

    @Implementation
    protected boolean applyAvatarImpl(int type, int index) {
        Item item = findAvatar(type, index);
        if (item == null || !item.downloaded) {
            return false;
        }
        avatar = new int[] {type, index};
        return true;
    }

    @Implementation
    protected boolean clearAvatarImpl() {
        avatar = new int[] {-1, -1};
        return true;
    }

    @Implementation
    protected boolean removeAvatarImpl(int type, int index) {
        Item item = findAvatar(type, index);
        if (item == null || !item.custom) {
            return false;
        }
        avatars.remove(item);
        if (avatar[0] == type && avatar[1] == index) {
            avatar = new int[] {-1, -1};
        }
        return true;
    }

    @Implementation
    protected boolean downloadAvatarImpl(int type, int index) {
        Item item = findAvatar(type, index);
        if (item == null || item.downloaded || item.downloading) {
            return false;
        }
        item.downloading = true;
        main.post(() -> {
            item.downloading = false;
            item.downloaded = true;
            if (item.custom) {
                ZmMeetingUISink.INSTANCE.OnCustom3DAvatarAllElementsInAvatarDownloaded(CONF_INST_TYPE, ROOM_ID, true,
                        type, index);
            } else {
                ZmMeetingUISink.INSTANCE.OnFaceMakeupDataDownloaded(CONF_INST_TYPE, ROOM_ID, true, type, index,
                        CATEGORY_AVATAR);
            }
        });
        return true;
    }

    @Implementation
    protected int getMaxCustomAvatarCountImpl() {
        return maxCustomAvatars;
    }

    @Implementation
    protected boolean isAvatarElementsReadyImpl() {
        return elementsReady;
    }

    @Implementation
    protected boolean downloadAvatarElementsImpl() {
        if (elementsReady || elementsDownloading) {
            return false;
        }
        elementsDownloading = true;
        main.post(() -> {
            elementsDownloading = false;
            elementsReady = true;
            ZmMeetingUISink.INSTANCE.OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(CONF_INST_TYPE, ROOM_ID,
                    true);
        });
        return true;
    }

    @Implementation
    protected boolean isDownloadingAvatarElementsImpl() {
        return elementsDownloading;
    }

    @Implementation
    protected int generateAvatarImpl(Bitmap picture, int width, int height) {
        if (picture == null || !hasFace(picture)) {
            return -1;
        }
        Built avatarData = new Built();
        avatarData.image = Bitmap.createScaledBitmap(picture, width, height, true);
        avatarData.config = nextId++;
        int handle = nextId++;
        built.put(handle, avatarData);
        return handle;
    }

    @Implementation
    protected int getGeneratedAvatarConfigImpl(int avatarData) {
        Built b = built.get(avatarData);
        return b == null ? 0 : b.config;
    }

    @Implementation
    protected Bitmap getGeneratedAvatarImageImpl(int avatarData) {
        Built b = built.get(avatarData);
        return b == null ? null : b.image;
    }

    @Implementation
    protected int[] addCustomAvatarImpl(int avatarData, int avatarConfig, Bitmap thumbnail) {
        Built b = built.get(avatarData);
        int count = 0;
        for (Item item : avatars) {
            count += item.custom ? 1 : 0;
        }
        if (b == null || b.config != avatarConfig || count >= maxCustomAvatars) {
            return null;
        }
        built.remove(avatarData);
        Item item = newAvatar(AVATAR_CUSTOM, "Avatar " + (count + 1), "avatar://" + avatarData, true);
        item.downloaded = true;
        return new int[] {item.type, item.index};
    }

    @Implementation
    protected byte[] getAvatarElementCategoriesImpl() {
        ConfAppProtos.VideoEffectsItemListProto.Builder list = ConfAppProtos.VideoEffectsItemListProto.newBuilder();
        for (Map.Entry<Integer, String> entry : elementCategories.entrySet()) {
            list.addItems(ConfAppProtos.VideoEffectsItemProto.newBuilder().setId(String.valueOf(entry.getKey()))
                    .setName(entry.getValue()).setType(entry.getKey()).setIsDownloaded(elementsReady));
        }
        return list.build().toByteArray();
    }

    @Implementation
    protected byte[] getAvatarElementsImpl(int category) {
        ConfAppProtos.VideoEffectsItemListProto.Builder list = ConfAppProtos.VideoEffectsItemListProto.newBuilder();
        List<String> names = elementNames.containsKey(category) ? elementNames.get(category) : new ArrayList<>();
        for (int index = 0; index < names.size(); index++) {
            list.addItems(ConfAppProtos.VideoEffectsItemProto.newBuilder().setId(category + "_" + index)
                    .setName(names.get(index)).setType(category).setIndex(index).setIsDownloaded(elementsReady));
        }
        return list.build().toByteArray();
    }

    /** A new avatar needs the elements on the device; an avatar of the user's own is edited once it is downloaded. */
    @Implementation
    protected boolean startEditAvatarImpl(int type, int index) {
        Item item = type == -1 ? null : findAvatar(type, index);
        if (type == -1 ? !elementsReady : item == null || !item.custom || !item.downloaded) {
            return false;
        }
        edited = item;
        editedElements = new HashMap<>();
        for (Integer category : elementCategories.keySet()) {
            editedElements.put(category, item == null ? 0 : elementOf(item.elements, category));
        }
        return true;
    }

    @Implementation
    protected int getEditedAvatarElementImpl(int category) {
        Integer index = editedElements == null ? null : editedElements.get(category);
        return index == null ? -1 : index;
    }

    @Implementation
    protected boolean selectEditedAvatarElementImpl(int category, int index) {
        if (editedElements == null || !elementNames.containsKey(category)
                || index < 0 || index >= elementNames.get(category).size()) {
            return false;
        }
        editedElements.put(category, index);
        return true;
    }

    @Implementation
    protected int[] saveEditedAvatarImpl() {
        if (editedElements == null) {
            return null;
        }
        Item item = edited;
        if (item == null) {
            int count = 0;
            for (Item avatarItem : avatars) {
                count += avatarItem.custom ? 1 : 0;
            }
            if (count >= maxCustomAvatars) {
                return null;
            }
            item = newAvatar(AVATAR_CUSTOM, "Avatar " + (count + 1), "avatar://elements/" + nextId++, true);
            item.downloaded = true;
        }
        item.elements.putAll(editedElements);
        stopEditAvatarImpl();
        return new int[] {item.type, item.index};
    }

    @Implementation
    protected void stopEditAvatarImpl() {
        edited = null;
        editedElements = null;
    }

    // ---- helpers ----

    /** The element of {@code category} in {@code elements}, the first one when none was chosen. */
    private static int elementOf(Map<Integer, Integer> elements, int category) {
        Integer index = elements.get(category);
        return index == null ? 0 : index;
    }

    private static Item addItem(Map<String, Item> items, String name, String path, boolean custom) {
        Item item = new Item();
        item.id = String.valueOf(nextId++);
        item.name = name;
        item.path = path;
        item.type = 1;
        item.custom = custom;
        item.downloaded = true;
        items.put(item.id, item);
        return item;
    }

    private static Item newAvatar(int type, String name, String path, boolean custom) {
        int index = 0;
        for (Item item : avatars) {
            if (item.type == type) {
                index = Math.max(index, item.index + 1);
            }
        }
        Item item = new Item();
        item.id = type + "_" + index;
        item.name = name;
        item.path = path;
        item.type = type;
        item.index = index;
        item.custom = custom;
        avatars.add(item);
        return item;
    }

    private static Item findAvatar(int type, int index) {
        for (Item item : avatars) {
            if (item.type == type && item.index == index) {
                return item;
            }
        }
        return null;
    }

    private static byte[] toList(Iterable<Item> items) {
        ConfAppProtos.VideoEffectsItemListProto.Builder list = ConfAppProtos.VideoEffectsItemListProto.newBuilder();
        for (Item item : items) {
            list.addItems(item.toProto());
        }
        return list.build().toByteArray();
    }

    /** The picture shows something: its pixels are not all of one colour. */
    private static boolean hasFace(Bitmap picture) {
        int first = picture.getPixel(0, 0);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) != first) {
                    return true;
                }
            }
        }
        return false;
    }
}
