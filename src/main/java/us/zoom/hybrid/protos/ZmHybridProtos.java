package us.zoom.hybrid.protos;

import java.io.IOException;
import java.io.InputStream;

public final class ZmHybridProtos {
  private ZmHybridProtos() {}
  public static void registerAllExtensions(
      us.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static final class HttpsHeaders extends
      us.google.protobuf.GeneratedMessageLite<
          HttpsHeaders, HttpsHeaders.Builder> implements
      HttpsHeadersOrBuilder {
    private HttpsHeaders() {
    }
    public static final int HEADERS_FIELD_NUMBER = 1;
    private static final class HeadersDefaultEntryHolder {
      static final us.google.protobuf.MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              us.google.protobuf.MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  us.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  us.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    private us.google.protobuf.MapFieldLite<
        java.lang.String, java.lang.String> headers_ =
            us.google.protobuf.MapFieldLite.emptyMapField();
    private us.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
    internalGetHeaders() {
      return headers_;
    }
    private us.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
    internalGetMutableHeaders() {
      if (!headers_.isMutable()) {
        headers_ = headers_.mutableCopy();
      }
      return headers_;
    }
    @java.lang.Override
    public int getHeadersCount() {
      return internalGetHeaders().size();
    }
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    @java.lang.Override
    public boolean containsHeaders(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      return internalGetHeaders().containsKey(key);
    }
    /**
     * Use {@link #getHeadersMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getHeaders() {
      return getHeadersMap();
    }
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    @java.lang.Override
    public java.util.Map<java.lang.String, java.lang.String> getHeadersMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetHeaders());
    }
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getHeadersOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetHeaders();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getHeadersOrThrow(
        java.lang.String key) {
      if (key == null) { throw new java.lang.NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetHeaders();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    private java.util.Map<java.lang.String, java.lang.String>
    getMutableHeadersMap() {
      return internalGetMutableHeaders();
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders) us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseDelimitedFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders, Builder> implements
        us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeadersOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public int getHeadersCount() {
        return instance.getHeadersMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      @java.lang.Override
      public boolean containsHeaders(
          java.lang.String key) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        return instance.getHeadersMap().containsKey(key);
      }
      /**
       * Use {@link #getHeadersMap()} instead.
       */
      @java.lang.Override
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, java.lang.String> getHeaders() {
        return getHeadersMap();
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      @java.lang.Override
      public java.util.Map<java.lang.String, java.lang.String> getHeadersMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getHeadersMap());
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getHeadersOrDefault(
          java.lang.String key,
          java.lang.String defaultValue) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            instance.getHeadersMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getHeadersOrThrow(
          java.lang.String key) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            instance.getHeadersMap();
        if (!map.containsKey(key)) {
          throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
      }
      public Builder clearHeaders() {
        copyOnWrite();
        instance.getMutableHeadersMap().clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      public Builder removeHeaders(
          java.lang.String key) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        copyOnWrite();
        instance.getMutableHeadersMap().remove(key);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      public Builder putHeaders(
          java.lang.String key,
          java.lang.String value) {
        if (key == null) { throw new java.lang.NullPointerException(); }
        if (value == null) { throw new java.lang.NullPointerException(); }
        copyOnWrite();
        instance.getMutableHeadersMap().put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 1;</code>
       */
      public Builder putAllHeaders(
          java.util.Map<java.lang.String, java.lang.String> values) {
        copyOnWrite();
        instance.getMutableHeadersMap().putAll(values);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "headers_",
            HeadersDefaultEntryHolder.defaultEntry,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders> parser = PARSER;
          if (parser == null) {
            synchronized (us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders DEFAULT_INSTANCE;
    static {
      HttpsHeaders defaultInstance = new HttpsHeaders();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        HttpsHeaders.class, defaultInstance);
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<HttpsHeaders> PARSER;

    public static us.google.protobuf.Parser<HttpsHeaders> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface HttpsHeadersOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    int getHeadersCount();
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    boolean containsHeaders(
        java.lang.String key);
    /**
     * Use {@link #getHeadersMap()} instead.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getHeaders();
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */
    java.util.Map<java.lang.String, java.lang.String>
    getHeadersMap();
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */

    java.lang.String getHeadersOrDefault(
        java.lang.String key,
        java.lang.String defaultValue);
    /**
     * <code>map&lt;string, string&gt; headers = 1;</code>
     */

    java.lang.String getHeadersOrThrow(
        java.lang.String key);
  }
  public static final class NavigateParamWithDomains extends
      us.google.protobuf.GeneratedMessageLite<
          NavigateParamWithDomains, NavigateParamWithDomains.Builder> implements
      NavigateParamWithDomainsOrBuilder {
    private NavigateParamWithDomains() {
      url_ = "";
      domains_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int URL_FIELD_NUMBER = 1;
    private java.lang.String url_;
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getUrl() {
      return url_;
    }
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getUrlBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void setUrl(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      url_ = value;
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void clearUrl() {
      bitField0_ &= ~0x00000001;
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void setUrlBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    public static final int HEADERS_FIELD_NUMBER = 2;
    private us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders headers_;
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    @java.lang.Override
    public boolean hasHeaders() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    @java.lang.Override
    public us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getHeaders() {
      return headers_ == null ? us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.getDefaultInstance() : headers_;
    }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    private void setHeaders(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
      value.getClass();
    headers_ = value;
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    private void mergeHeaders(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
      value.getClass();
      if (headers_ != null &&
          headers_ != us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.getDefaultInstance()) {
        headers_ =
            us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.newBuilder(headers_).mergeFrom(value).buildPartial();
      } else {
        headers_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    private void clearHeaders() {
      headers_ = null;
      bitField0_ &= ~0x00000002;
    }
    public static final int ISALLOWDOMAINS_FIELD_NUMBER = 3;
    private boolean isAllowDomains_;
    /**
     * <code>optional bool isAllowDomains = 3;</code>
     */
    @java.lang.Override
    public boolean hasIsAllowDomains() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool isAllowDomains = 3;</code>
     */
    @java.lang.Override
    public boolean getIsAllowDomains() {
      return isAllowDomains_;
    }
    /**
     * <code>optional bool isAllowDomains = 3;</code>
     */
    private void setIsAllowDomains(boolean value) {
      bitField0_ |= 0x00000004;
      isAllowDomains_ = value;
    }
    /**
     * <code>optional bool isAllowDomains = 3;</code>
     */
    private void clearIsAllowDomains() {
      bitField0_ &= ~0x00000004;
      isAllowDomains_ = false;
    }
    public static final int DOMAINS_FIELD_NUMBER = 4;
    private us.google.protobuf.Internal.ProtobufList<java.lang.String> domains_;
    /**
     * <code>repeated string domains = 4;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getDomainsList() {
      return domains_;
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    @java.lang.Override
    public int getDomainsCount() {
      return domains_.size();
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getDomains(int index) {
      return domains_.get(index);
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getDomainsBytes(int index) {
      return us.google.protobuf.ByteString.copyFromUtf8(
          domains_.get(index));
    }
    private void ensureDomainsIsMutable() {
      us.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = domains_;
      if (!tmp.isModifiable()) {
        domains_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    private void setDomains(
        int index, java.lang.String value) {
      value.getClass();
      ensureDomainsIsMutable();
      domains_.set(index, value);
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    private void addDomains(
        java.lang.String value) {
      value.getClass();
      ensureDomainsIsMutable();
      domains_.add(value);
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    private void addAllDomains(
        java.lang.Iterable<java.lang.String> values) {
      ensureDomainsIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, domains_);
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    private void clearDomains() {
      domains_ = emptyProtobufList();
    }
    /**
     * <code>repeated string domains = 4;</code>
     */
    private void addDomainsBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureDomainsIsMutable();
      domains_.add(value.toStringUtf8());
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains) us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseDelimitedFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains, Builder> implements
        us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomainsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string url = 1;</code>
       */
      @java.lang.Override
      public boolean hasUrl() {
        return instance.hasUrl();
      }
      /**
       * <code>optional string url = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      /**
       * <code>optional string url = 1;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder setUrlBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      @java.lang.Override
      public boolean hasHeaders() {
        return instance.hasHeaders();
      }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      @java.lang.Override
      public us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getHeaders() {
        return instance.getHeaders();
      }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder setHeaders(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
        copyOnWrite();
        instance.setHeaders(value);
        return this;
        }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder setHeaders(
          us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.Builder builderForValue) {
        copyOnWrite();
        instance.setHeaders(builderForValue.build());
        return this;
      }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder mergeHeaders(
          us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
        copyOnWrite();
        instance.mergeHeaders(value);
        return this;
        }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder clearHeaders() {
      copyOnWrite();
        instance.clearHeaders();
        return this;
        }

      /**
       * <code>optional bool isAllowDomains = 3;</code>
       */
      @java.lang.Override
      public boolean hasIsAllowDomains() {
        return instance.hasIsAllowDomains();
      }
      /**
       * <code>optional bool isAllowDomains = 3;</code>
       */
      @java.lang.Override
      public boolean getIsAllowDomains() {
        return instance.getIsAllowDomains();
      }
      /**
       * <code>optional bool isAllowDomains = 3;</code>
       */
      public Builder setIsAllowDomains(boolean value) {
        copyOnWrite();
        instance.setIsAllowDomains(value);
        return this;
      }
      /**
       * <code>optional bool isAllowDomains = 3;</code>
       */
      public Builder clearIsAllowDomains() {
        copyOnWrite();
        instance.clearIsAllowDomains();
        return this;
      }

      /**
       * <code>repeated string domains = 4;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getDomainsList() {
        return java.util.Collections.unmodifiableList(
            instance.getDomainsList());
      }
      /**
       * <code>repeated string domains = 4;</code>
       */
      @java.lang.Override
      public int getDomainsCount() {
        return instance.getDomainsCount();
      }    /**
       * <code>repeated string domains = 4;</code>
       */

      @java.lang.Override
      public java.lang.String getDomains(int index) {
        return instance.getDomains(index);
      }    /**
       * <code>repeated string domains = 4;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getDomainsBytes(int index) {
        return instance.getDomainsBytes(index);
      }    /**
       * <code>repeated string domains = 4;</code>
       */
      public Builder setDomains(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setDomains(index, value);
        return this;
      }
      /**
       * <code>repeated string domains = 4;</code>
       */
      public Builder addDomains(
          java.lang.String value) {
        copyOnWrite();
        instance.addDomains(value);
        return this;
      }
      /**
       * <code>repeated string domains = 4;</code>
       */
      public Builder addAllDomains(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllDomains(values);
        return this;
      }
      /**
       * <code>repeated string domains = 4;</code>
       */
      public Builder clearDomains() {
        copyOnWrite();
        instance.clearDomains();
        return this;
      }
      /**
       * <code>repeated string domains = 4;</code>
       */
      public Builder addDomainsBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addDomainsBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "url_",
            "headers_",
            "isAllowDomains_",
            "domains_",
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u1208"
              + "\u0000\u0002\u1009\u0001\u0003\u1007\u0002\u0004\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains> parser = PARSER;
          if (parser == null) {
            synchronized (us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains DEFAULT_INSTANCE;
    static {
      NavigateParamWithDomains defaultInstance = new NavigateParamWithDomains();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NavigateParamWithDomains.class, defaultInstance);
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamWithDomains getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<NavigateParamWithDomains> PARSER;

    public static us.google.protobuf.Parser<NavigateParamWithDomains> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface NavigateParamWithDomainsOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string url = 1;</code>
     */
    boolean hasUrl();
    /**
     * <code>optional string url = 1;</code>
     */
    java.lang.String getUrl();
    /**
     * <code>optional string url = 1;</code>
     */
    us.google.protobuf.ByteString
        getUrlBytes();

    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    boolean hasHeaders();
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getHeaders();

    /**
     * <code>optional bool isAllowDomains = 3;</code>
     */
    boolean hasIsAllowDomains();
    /**
     * <code>optional bool isAllowDomains = 3;</code>
     */
    boolean getIsAllowDomains();

    /**
     * <code>repeated string domains = 4;</code>
     */
    java.util.List<java.lang.String>
        getDomainsList();
    /**
     * <code>repeated string domains = 4;</code>
     */
    int getDomainsCount();
    /**
     * <code>repeated string domains = 4;</code>
     */
    java.lang.String getDomains(int index);
    /**
     * <code>repeated string domains = 4;</code>
     */
    us.google.protobuf.ByteString
        getDomainsBytes(int index);
  }
  public static final class OverrideLoadParam extends
      us.google.protobuf.GeneratedMessageLite<
          OverrideLoadParam, OverrideLoadParam.Builder> implements
      OverrideLoadParamOrBuilder {
    private OverrideLoadParam() {
      reqId_ = "";
    }
    private int bitField0_;
    public static final int ALLOWSTATE_FIELD_NUMBER = 1;
    private int allowState_;
    /**
     * <code>optional int32 allowState = 1;</code>
     */
    @java.lang.Override
    public boolean hasAllowState() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int32 allowState = 1;</code>
     */
    @java.lang.Override
    public int getAllowState() {
      return allowState_;
    }
    /**
     * <code>optional int32 allowState = 1;</code>
     */
    private void setAllowState(int value) {
      bitField0_ |= 0x00000001;
      allowState_ = value;
    }
    /**
     * <code>optional int32 allowState = 1;</code>
     */
    private void clearAllowState() {
      bitField0_ &= ~0x00000001;
      allowState_ = 0;
    }
    public static final int REQID_FIELD_NUMBER = 2;
    private java.lang.String reqId_;
    /**
     * <code>optional string reqId = 2;</code>
     */
    @java.lang.Override
    public boolean hasReqId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string reqId = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getReqId() {
      return reqId_;
    }
    /**
     * <code>optional string reqId = 2;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getReqIdBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(reqId_);
    }
    /**
     * <code>optional string reqId = 2;</code>
     */
    private void setReqId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      reqId_ = value;
    }
    /**
     * <code>optional string reqId = 2;</code>
     */
    private void clearReqId() {
      bitField0_ &= ~0x00000002;
      reqId_ = getDefaultInstance().getReqId();
    }
    /**
     * <code>optional string reqId = 2;</code>
     */
    private void setReqIdBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      reqId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }
    public static final int HANDLE_FIELD_NUMBER = 3;
    private boolean handle_;
    /**
     * <code>optional bool handle = 3;</code>
     */
    @java.lang.Override
    public boolean hasHandle() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool handle = 3;</code>
     */
    @java.lang.Override
    public boolean getHandle() {
      return handle_;
    }
    /**
     * <code>optional bool handle = 3;</code>
     */
    private void setHandle(boolean value) {
      bitField0_ |= 0x00000004;
      handle_ = value;
    }
    /**
     * <code>optional bool handle = 3;</code>
     */
    private void clearHandle() {
      bitField0_ &= ~0x00000004;
      handle_ = false;
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam) us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseDelimitedFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam, Builder> implements
        us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParamOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional int32 allowState = 1;</code>
       */
      @java.lang.Override
      public boolean hasAllowState() {
        return instance.hasAllowState();
      }
      /**
       * <code>optional int32 allowState = 1;</code>
       */
      @java.lang.Override
      public int getAllowState() {
        return instance.getAllowState();
      }
      /**
       * <code>optional int32 allowState = 1;</code>
       */
      public Builder setAllowState(int value) {
        copyOnWrite();
        instance.setAllowState(value);
        return this;
      }
      /**
       * <code>optional int32 allowState = 1;</code>
       */
      public Builder clearAllowState() {
        copyOnWrite();
        instance.clearAllowState();
        return this;
      }

      /**
       * <code>optional string reqId = 2;</code>
       */
      @java.lang.Override
      public boolean hasReqId() {
        return instance.hasReqId();
      }
      /**
       * <code>optional string reqId = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getReqId() {
        return instance.getReqId();
      }
      /**
       * <code>optional string reqId = 2;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getReqIdBytes() {
        return instance.getReqIdBytes();
      }
      /**
       * <code>optional string reqId = 2;</code>
       */
      public Builder setReqId(
          java.lang.String value) {
        copyOnWrite();
        instance.setReqId(value);
        return this;
      }
      /**
       * <code>optional string reqId = 2;</code>
       */
      public Builder clearReqId() {
        copyOnWrite();
        instance.clearReqId();
        return this;
      }
      /**
       * <code>optional string reqId = 2;</code>
       */
      public Builder setReqIdBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setReqIdBytes(value);
        return this;
      }

      /**
       * <code>optional bool handle = 3;</code>
       */
      @java.lang.Override
      public boolean hasHandle() {
        return instance.hasHandle();
      }
      /**
       * <code>optional bool handle = 3;</code>
       */
      @java.lang.Override
      public boolean getHandle() {
        return instance.getHandle();
      }
      /**
       * <code>optional bool handle = 3;</code>
       */
      public Builder setHandle(boolean value) {
        copyOnWrite();
        instance.setHandle(value);
        return this;
      }
      /**
       * <code>optional bool handle = 3;</code>
       */
      public Builder clearHandle() {
        copyOnWrite();
        instance.clearHandle();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "allowState_",
            "reqId_",
            "handle_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1004"
              + "\u0000\u0002\u1208\u0001\u0003\u1007\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam> parser = PARSER;
          if (parser == null) {
            synchronized (us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam DEFAULT_INSTANCE;
    static {
      OverrideLoadParam defaultInstance = new OverrideLoadParam();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        OverrideLoadParam.class, defaultInstance);
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.OverrideLoadParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<OverrideLoadParam> PARSER;

    public static us.google.protobuf.Parser<OverrideLoadParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface OverrideLoadParamOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional int32 allowState = 1;</code>
     */
    boolean hasAllowState();
    /**
     * <code>optional int32 allowState = 1;</code>
     */
    int getAllowState();

    /**
     * <code>optional string reqId = 2;</code>
     */
    boolean hasReqId();
    /**
     * <code>optional string reqId = 2;</code>
     */
    java.lang.String getReqId();
    /**
     * <code>optional string reqId = 2;</code>
     */
    us.google.protobuf.ByteString
        getReqIdBytes();

    /**
     * <code>optional bool handle = 3;</code>
     */
    boolean hasHandle();
    /**
     * <code>optional bool handle = 3;</code>
     */
    boolean getHandle();
  }
  public static final class NavigateParam extends
      us.google.protobuf.GeneratedMessageLite<
          NavigateParam, NavigateParam.Builder> implements
      NavigateParamOrBuilder {
    private NavigateParam() {
      url_ = "";
    }
    private int bitField0_;
    public static final int URL_FIELD_NUMBER = 1;
    private java.lang.String url_;
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getUrl() {
      return url_;
    }
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getUrlBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void setUrl(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      url_ = value;
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void clearUrl() {
      bitField0_ &= ~0x00000001;
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void setUrlBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    public static final int HEADERS_FIELD_NUMBER = 2;
    private us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders headers_;
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    @java.lang.Override
    public boolean hasHeaders() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    @java.lang.Override
    public us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getHeaders() {
      return headers_ == null ? us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.getDefaultInstance() : headers_;
    }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    private void setHeaders(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
      value.getClass();
    headers_ = value;
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    private void mergeHeaders(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
      value.getClass();
      if (headers_ != null &&
          headers_ != us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.getDefaultInstance()) {
        headers_ =
            us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.newBuilder(headers_).mergeFrom(value).buildPartial();
      } else {
        headers_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    private void clearHeaders() {
      headers_ = null;
      bitField0_ &= ~0x00000002;
    }
    public static final int HANDLE_FIELD_NUMBER = 3;
    private boolean handle_;
    /**
     * <code>optional bool handle = 3;</code>
     */
    @java.lang.Override
    public boolean hasHandle() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool handle = 3;</code>
     */
    @java.lang.Override
    public boolean getHandle() {
      return handle_;
    }
    /**
     * <code>optional bool handle = 3;</code>
     */
    private void setHandle(boolean value) {
      bitField0_ |= 0x00000004;
      handle_ = value;
    }
    /**
     * <code>optional bool handle = 3;</code>
     */
    private void clearHandle() {
      bitField0_ &= ~0x00000004;
      handle_ = false;
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam) us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseDelimitedFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam, Builder> implements
        us.zoom.hybrid.protos.ZmHybridProtos.NavigateParamOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string url = 1;</code>
       */
      @java.lang.Override
      public boolean hasUrl() {
        return instance.hasUrl();
      }
      /**
       * <code>optional string url = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      /**
       * <code>optional string url = 1;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder setUrlBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      @java.lang.Override
      public boolean hasHeaders() {
        return instance.hasHeaders();
      }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      @java.lang.Override
      public us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getHeaders() {
        return instance.getHeaders();
      }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder setHeaders(us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
        copyOnWrite();
        instance.setHeaders(value);
        return this;
        }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder setHeaders(
          us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders.Builder builderForValue) {
        copyOnWrite();
        instance.setHeaders(builderForValue.build());
        return this;
      }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder mergeHeaders(
          us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders value) {
        copyOnWrite();
        instance.mergeHeaders(value);
        return this;
        }
      /**
       * <code>optional HttpsHeaders headers = 2;</code>
       */
      public Builder clearHeaders() {
      copyOnWrite();
        instance.clearHeaders();
        return this;
        }

      /**
       * <code>optional bool handle = 3;</code>
       */
      @java.lang.Override
      public boolean hasHandle() {
        return instance.hasHandle();
      }
      /**
       * <code>optional bool handle = 3;</code>
       */
      @java.lang.Override
      public boolean getHandle() {
        return instance.getHandle();
      }
      /**
       * <code>optional bool handle = 3;</code>
       */
      public Builder setHandle(boolean value) {
        copyOnWrite();
        instance.setHandle(value);
        return this;
      }
      /**
       * <code>optional bool handle = 3;</code>
       */
      public Builder clearHandle() {
        copyOnWrite();
        instance.clearHandle();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "url_",
            "headers_",
            "handle_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208"
              + "\u0000\u0002\u1009\u0001\u0003\u1007\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam> parser = PARSER;
          if (parser == null) {
            synchronized (us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam DEFAULT_INSTANCE;
    static {
      NavigateParam defaultInstance = new NavigateParam();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NavigateParam.class, defaultInstance);
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.NavigateParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<NavigateParam> PARSER;

    public static us.google.protobuf.Parser<NavigateParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface NavigateParamOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string url = 1;</code>
     */
    boolean hasUrl();
    /**
     * <code>optional string url = 1;</code>
     */
    java.lang.String getUrl();
    /**
     * <code>optional string url = 1;</code>
     */
    us.google.protobuf.ByteString
        getUrlBytes();

    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    boolean hasHeaders();
    /**
     * <code>optional HttpsHeaders headers = 2;</code>
     */
    us.zoom.hybrid.protos.ZmHybridProtos.HttpsHeaders getHeaders();

    /**
     * <code>optional bool handle = 3;</code>
     */
    boolean hasHandle();
    /**
     * <code>optional bool handle = 3;</code>
     */
    boolean getHandle();
  }
  public static final class UnifyWebViewInitPara extends
      us.google.protobuf.GeneratedMessageLite<
          UnifyWebViewInitPara, UnifyWebViewInitPara.Builder> implements
      UnifyWebViewInitParaOrBuilder {
    private UnifyWebViewInitPara() {
      instName_ = "";
      homeUrl_ = "";
      userAgentSuffix_ = "";
      allowDomainList_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int UNIFYWEBVIEWAPPTYPE_FIELD_NUMBER = 1;
    private int unifyWebViewAppType_;
    /**
     * <code>optional int32 unifyWebViewAppType = 1;</code>
     */
    @java.lang.Override
    public boolean hasUnifyWebViewAppType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int32 unifyWebViewAppType = 1;</code>
     */
    @java.lang.Override
    public int getUnifyWebViewAppType() {
      return unifyWebViewAppType_;
    }
    /**
     * <code>optional int32 unifyWebViewAppType = 1;</code>
     */
    private void setUnifyWebViewAppType(int value) {
      bitField0_ |= 0x00000001;
      unifyWebViewAppType_ = value;
    }
    /**
     * <code>optional int32 unifyWebViewAppType = 1;</code>
     */
    private void clearUnifyWebViewAppType() {
      bitField0_ &= ~0x00000001;
      unifyWebViewAppType_ = 0;
    }
    public static final int INSTNAME_FIELD_NUMBER = 2;
    private java.lang.String instName_;
    /**
     * <code>optional string instName = 2;</code>
     */
    @java.lang.Override
    public boolean hasInstName() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string instName = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getInstName() {
      return instName_;
    }
    /**
     * <code>optional string instName = 2;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getInstNameBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(instName_);
    }
    /**
     * <code>optional string instName = 2;</code>
     */
    private void setInstName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      instName_ = value;
    }
    /**
     * <code>optional string instName = 2;</code>
     */
    private void clearInstName() {
      bitField0_ &= ~0x00000002;
      instName_ = getDefaultInstance().getInstName();
    }
    /**
     * <code>optional string instName = 2;</code>
     */
    private void setInstNameBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      instName_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }
    public static final int HOMEURL_FIELD_NUMBER = 3;
    private java.lang.String homeUrl_;
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    @java.lang.Override
    public boolean hasHomeUrl() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getHomeUrl() {
      return homeUrl_;
    }
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getHomeUrlBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(homeUrl_);
    }
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    private void setHomeUrl(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      homeUrl_ = value;
    }
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    private void clearHomeUrl() {
      bitField0_ &= ~0x00000004;
      homeUrl_ = getDefaultInstance().getHomeUrl();
    }
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    private void setHomeUrlBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      homeUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    public static final int USERAGENTSUFFIX_FIELD_NUMBER = 4;
    private java.lang.String userAgentSuffix_;
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    @java.lang.Override
    public boolean hasUserAgentSuffix() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getUserAgentSuffix() {
      return userAgentSuffix_;
    }
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getUserAgentSuffixBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(userAgentSuffix_);
    }
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    private void setUserAgentSuffix(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      userAgentSuffix_ = value;
    }
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    private void clearUserAgentSuffix() {
      bitField0_ &= ~0x00000008;
      userAgentSuffix_ = getDefaultInstance().getUserAgentSuffix();
    }
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    private void setUserAgentSuffixBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      userAgentSuffix_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }
    public static final int ALLOWDOMAINLIST_FIELD_NUMBER = 5;
    private us.google.protobuf.Internal.ProtobufList<java.lang.String> allowDomainList_;
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getAllowDomainListList() {
      return allowDomainList_;
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    @java.lang.Override
    public int getAllowDomainListCount() {
      return allowDomainList_.size();
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getAllowDomainList(int index) {
      return allowDomainList_.get(index);
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getAllowDomainListBytes(int index) {
      return us.google.protobuf.ByteString.copyFromUtf8(
          allowDomainList_.get(index));
    }
    private void ensureAllowDomainListIsMutable() {
      us.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = allowDomainList_;
      if (!tmp.isModifiable()) {
        allowDomainList_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    private void setAllowDomainList(
        int index, java.lang.String value) {
      value.getClass();
      ensureAllowDomainListIsMutable();
      allowDomainList_.set(index, value);
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    private void addAllowDomainList(
        java.lang.String value) {
      value.getClass();
      ensureAllowDomainListIsMutable();
      allowDomainList_.add(value);
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    private void addAllAllowDomainList(
        java.lang.Iterable<java.lang.String> values) {
      ensureAllowDomainListIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, allowDomainList_);
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    private void clearAllowDomainList() {
      allowDomainList_ = emptyProtobufList();
    }
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    private void addAllowDomainListBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureAllowDomainListIsMutable();
      allowDomainList_.add(value.toStringUtf8());
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara) us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseDelimitedFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara, Builder> implements
        us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitParaOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional int32 unifyWebViewAppType = 1;</code>
       */
      @java.lang.Override
      public boolean hasUnifyWebViewAppType() {
        return instance.hasUnifyWebViewAppType();
      }
      /**
       * <code>optional int32 unifyWebViewAppType = 1;</code>
       */
      @java.lang.Override
      public int getUnifyWebViewAppType() {
        return instance.getUnifyWebViewAppType();
      }
      /**
       * <code>optional int32 unifyWebViewAppType = 1;</code>
       */
      public Builder setUnifyWebViewAppType(int value) {
        copyOnWrite();
        instance.setUnifyWebViewAppType(value);
        return this;
      }
      /**
       * <code>optional int32 unifyWebViewAppType = 1;</code>
       */
      public Builder clearUnifyWebViewAppType() {
        copyOnWrite();
        instance.clearUnifyWebViewAppType();
        return this;
      }

      /**
       * <code>optional string instName = 2;</code>
       */
      @java.lang.Override
      public boolean hasInstName() {
        return instance.hasInstName();
      }
      /**
       * <code>optional string instName = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getInstName() {
        return instance.getInstName();
      }
      /**
       * <code>optional string instName = 2;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getInstNameBytes() {
        return instance.getInstNameBytes();
      }
      /**
       * <code>optional string instName = 2;</code>
       */
      public Builder setInstName(
          java.lang.String value) {
        copyOnWrite();
        instance.setInstName(value);
        return this;
      }
      /**
       * <code>optional string instName = 2;</code>
       */
      public Builder clearInstName() {
        copyOnWrite();
        instance.clearInstName();
        return this;
      }
      /**
       * <code>optional string instName = 2;</code>
       */
      public Builder setInstNameBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setInstNameBytes(value);
        return this;
      }

      /**
       * <code>optional string homeUrl = 3;</code>
       */
      @java.lang.Override
      public boolean hasHomeUrl() {
        return instance.hasHomeUrl();
      }
      /**
       * <code>optional string homeUrl = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getHomeUrl() {
        return instance.getHomeUrl();
      }
      /**
       * <code>optional string homeUrl = 3;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getHomeUrlBytes() {
        return instance.getHomeUrlBytes();
      }
      /**
       * <code>optional string homeUrl = 3;</code>
       */
      public Builder setHomeUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setHomeUrl(value);
        return this;
      }
      /**
       * <code>optional string homeUrl = 3;</code>
       */
      public Builder clearHomeUrl() {
        copyOnWrite();
        instance.clearHomeUrl();
        return this;
      }
      /**
       * <code>optional string homeUrl = 3;</code>
       */
      public Builder setHomeUrlBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHomeUrlBytes(value);
        return this;
      }

      /**
       * <code>optional string userAgentSuffix = 4;</code>
       */
      @java.lang.Override
      public boolean hasUserAgentSuffix() {
        return instance.hasUserAgentSuffix();
      }
      /**
       * <code>optional string userAgentSuffix = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getUserAgentSuffix() {
        return instance.getUserAgentSuffix();
      }
      /**
       * <code>optional string userAgentSuffix = 4;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getUserAgentSuffixBytes() {
        return instance.getUserAgentSuffixBytes();
      }
      /**
       * <code>optional string userAgentSuffix = 4;</code>
       */
      public Builder setUserAgentSuffix(
          java.lang.String value) {
        copyOnWrite();
        instance.setUserAgentSuffix(value);
        return this;
      }
      /**
       * <code>optional string userAgentSuffix = 4;</code>
       */
      public Builder clearUserAgentSuffix() {
        copyOnWrite();
        instance.clearUserAgentSuffix();
        return this;
      }
      /**
       * <code>optional string userAgentSuffix = 4;</code>
       */
      public Builder setUserAgentSuffixBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserAgentSuffixBytes(value);
        return this;
      }

      /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getAllowDomainListList() {
        return java.util.Collections.unmodifiableList(
            instance.getAllowDomainListList());
      }
      /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      @java.lang.Override
      public int getAllowDomainListCount() {
        return instance.getAllowDomainListCount();
      }    /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getAllowDomainList(int index) {
        return instance.getAllowDomainList(index);
      }    /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getAllowDomainListBytes(int index) {
        return instance.getAllowDomainListBytes(index);
      }    /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      public Builder setAllowDomainList(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setAllowDomainList(index, value);
        return this;
      }
      /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      public Builder addAllowDomainList(
          java.lang.String value) {
        copyOnWrite();
        instance.addAllowDomainList(value);
        return this;
      }
      /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      public Builder addAllAllowDomainList(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllAllowDomainList(values);
        return this;
      }
      /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      public Builder clearAllowDomainList() {
        copyOnWrite();
        instance.clearAllowDomainList();
        return this;
      }
      /**
       * <code>repeated string allowDomainList = 5;</code>
       */
      public Builder addAllowDomainListBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addAllowDomainListBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "unifyWebViewAppType_",
            "instName_",
            "homeUrl_",
            "userAgentSuffix_",
            "allowDomainList_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u1004"
              + "\u0000\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara> parser = PARSER;
          if (parser == null) {
            synchronized (us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara DEFAULT_INSTANCE;
    static {
      UnifyWebViewInitPara defaultInstance = new UnifyWebViewInitPara();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        UnifyWebViewInitPara.class, defaultInstance);
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.UnifyWebViewInitPara getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<UnifyWebViewInitPara> PARSER;

    public static us.google.protobuf.Parser<UnifyWebViewInitPara> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UnifyWebViewInitParaOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional int32 unifyWebViewAppType = 1;</code>
     */
    boolean hasUnifyWebViewAppType();
    /**
     * <code>optional int32 unifyWebViewAppType = 1;</code>
     */
    int getUnifyWebViewAppType();

    /**
     * <code>optional string instName = 2;</code>
     */
    boolean hasInstName();
    /**
     * <code>optional string instName = 2;</code>
     */
    java.lang.String getInstName();
    /**
     * <code>optional string instName = 2;</code>
     */
    us.google.protobuf.ByteString
        getInstNameBytes();

    /**
     * <code>optional string homeUrl = 3;</code>
     */
    boolean hasHomeUrl();
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    java.lang.String getHomeUrl();
    /**
     * <code>optional string homeUrl = 3;</code>
     */
    us.google.protobuf.ByteString
        getHomeUrlBytes();

    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    boolean hasUserAgentSuffix();
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    java.lang.String getUserAgentSuffix();
    /**
     * <code>optional string userAgentSuffix = 4;</code>
     */
    us.google.protobuf.ByteString
        getUserAgentSuffixBytes();

    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    java.util.List<java.lang.String>
        getAllowDomainListList();
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    int getAllowDomainListCount();
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    java.lang.String getAllowDomainList(int index);
    /**
     * <code>repeated string allowDomainList = 5;</code>
     */
    us.google.protobuf.ByteString
        getAllowDomainListBytes(int index);
  }
  public static final class LocalPathInfo extends
      us.google.protobuf.GeneratedMessageLite<
          LocalPathInfo, LocalPathInfo.Builder> implements
      LocalPathInfoOrBuilder {
    private LocalPathInfo() {
      filePath_ = "";
      localDomain_ = "";
      indexFile_ = "";
      homePath_ = "";
      contentVerifyJs_ = "";
      domains_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int REPLACEOLD_FIELD_NUMBER = 1;
    private boolean replaceOld_;
    /**
     * <code>optional bool replaceOld = 1;</code>
     */
    @java.lang.Override
    public boolean hasReplaceOld() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bool replaceOld = 1;</code>
     */
    @java.lang.Override
    public boolean getReplaceOld() {
      return replaceOld_;
    }
    /**
     * <code>optional bool replaceOld = 1;</code>
     */
    private void setReplaceOld(boolean value) {
      bitField0_ |= 0x00000001;
      replaceOld_ = value;
    }
    /**
     * <code>optional bool replaceOld = 1;</code>
     */
    private void clearReplaceOld() {
      bitField0_ &= ~0x00000001;
      replaceOld_ = false;
    }
    public static final int ISZIP_FIELD_NUMBER = 2;
    private boolean isZip_;
    /**
     * <code>optional bool isZip = 2;</code>
     */
    @java.lang.Override
    public boolean hasIsZip() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool isZip = 2;</code>
     */
    @java.lang.Override
    public boolean getIsZip() {
      return isZip_;
    }
    /**
     * <code>optional bool isZip = 2;</code>
     */
    private void setIsZip(boolean value) {
      bitField0_ |= 0x00000002;
      isZip_ = value;
    }
    /**
     * <code>optional bool isZip = 2;</code>
     */
    private void clearIsZip() {
      bitField0_ &= ~0x00000002;
      isZip_ = false;
    }
    public static final int FILEPATH_FIELD_NUMBER = 3;
    private java.lang.String filePath_;
    /**
     * <code>optional string filePath = 3;</code>
     */
    @java.lang.Override
    public boolean hasFilePath() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string filePath = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getFilePath() {
      return filePath_;
    }
    /**
     * <code>optional string filePath = 3;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getFilePathBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(filePath_);
    }
    /**
     * <code>optional string filePath = 3;</code>
     */
    private void setFilePath(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      filePath_ = value;
    }
    /**
     * <code>optional string filePath = 3;</code>
     */
    private void clearFilePath() {
      bitField0_ &= ~0x00000004;
      filePath_ = getDefaultInstance().getFilePath();
    }
    /**
     * <code>optional string filePath = 3;</code>
     */
    private void setFilePathBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      filePath_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    public static final int LOCALDOMAIN_FIELD_NUMBER = 4;
    private java.lang.String localDomain_;
    /**
     * <code>optional string localDomain = 4;</code>
     */
    @java.lang.Override
    public boolean hasLocalDomain() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string localDomain = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getLocalDomain() {
      return localDomain_;
    }
    /**
     * <code>optional string localDomain = 4;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getLocalDomainBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(localDomain_);
    }
    /**
     * <code>optional string localDomain = 4;</code>
     */
    private void setLocalDomain(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      localDomain_ = value;
    }
    /**
     * <code>optional string localDomain = 4;</code>
     */
    private void clearLocalDomain() {
      bitField0_ &= ~0x00000008;
      localDomain_ = getDefaultInstance().getLocalDomain();
    }
    /**
     * <code>optional string localDomain = 4;</code>
     */
    private void setLocalDomainBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      localDomain_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }
    public static final int INDEXFILE_FIELD_NUMBER = 5;
    private java.lang.String indexFile_;
    /**
     * <code>optional string indexFile = 5;</code>
     */
    @java.lang.Override
    public boolean hasIndexFile() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string indexFile = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getIndexFile() {
      return indexFile_;
    }
    /**
     * <code>optional string indexFile = 5;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getIndexFileBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(indexFile_);
    }
    /**
     * <code>optional string indexFile = 5;</code>
     */
    private void setIndexFile(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      indexFile_ = value;
    }
    /**
     * <code>optional string indexFile = 5;</code>
     */
    private void clearIndexFile() {
      bitField0_ &= ~0x00000010;
      indexFile_ = getDefaultInstance().getIndexFile();
    }
    /**
     * <code>optional string indexFile = 5;</code>
     */
    private void setIndexFileBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      indexFile_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }
    public static final int HOMEPATH_FIELD_NUMBER = 6;
    private java.lang.String homePath_;
    /**
     * <code>optional string homePath = 6;</code>
     */
    @java.lang.Override
    public boolean hasHomePath() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional string homePath = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getHomePath() {
      return homePath_;
    }
    /**
     * <code>optional string homePath = 6;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getHomePathBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(homePath_);
    }
    /**
     * <code>optional string homePath = 6;</code>
     */
    private void setHomePath(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000020;
      homePath_ = value;
    }
    /**
     * <code>optional string homePath = 6;</code>
     */
    private void clearHomePath() {
      bitField0_ &= ~0x00000020;
      homePath_ = getDefaultInstance().getHomePath();
    }
    /**
     * <code>optional string homePath = 6;</code>
     */
    private void setHomePathBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      homePath_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }
    public static final int CONTENTVERIFYJS_FIELD_NUMBER = 7;
    private java.lang.String contentVerifyJs_;
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    @java.lang.Override
    public boolean hasContentVerifyJs() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    @java.lang.Override
    public java.lang.String getContentVerifyJs() {
      return contentVerifyJs_;
    }
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getContentVerifyJsBytes() {
      return us.google.protobuf.ByteString.copyFromUtf8(contentVerifyJs_);
    }
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    private void setContentVerifyJs(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      contentVerifyJs_ = value;
    }
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    private void clearContentVerifyJs() {
      bitField0_ &= ~0x00000040;
      contentVerifyJs_ = getDefaultInstance().getContentVerifyJs();
    }
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    private void setContentVerifyJsBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      contentVerifyJs_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }
    public static final int ISALLOWDOMAINS_FIELD_NUMBER = 8;
    private boolean isAllowDomains_;
    /**
     * <code>optional bool isAllowDomains = 8;</code>
     */
    @java.lang.Override
    public boolean hasIsAllowDomains() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional bool isAllowDomains = 8;</code>
     */
    @java.lang.Override
    public boolean getIsAllowDomains() {
      return isAllowDomains_;
    }
    /**
     * <code>optional bool isAllowDomains = 8;</code>
     */
    private void setIsAllowDomains(boolean value) {
      bitField0_ |= 0x00000080;
      isAllowDomains_ = value;
    }
    /**
     * <code>optional bool isAllowDomains = 8;</code>
     */
    private void clearIsAllowDomains() {
      bitField0_ &= ~0x00000080;
      isAllowDomains_ = false;
    }
    public static final int DOMAINS_FIELD_NUMBER = 9;
    private us.google.protobuf.Internal.ProtobufList<java.lang.String> domains_;
    /**
     * <code>repeated string domains = 9;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getDomainsList() {
      return domains_;
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    @java.lang.Override
    public int getDomainsCount() {
      return domains_.size();
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getDomains(int index) {
      return domains_.get(index);
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    @java.lang.Override
    public us.google.protobuf.ByteString
        getDomainsBytes(int index) {
      return us.google.protobuf.ByteString.copyFromUtf8(
          domains_.get(index));
    }
    private void ensureDomainsIsMutable() {
      us.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = domains_;
      if (!tmp.isModifiable()) {
        domains_ =
            us.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    private void setDomains(
        int index, java.lang.String value) {
      value.getClass();
      ensureDomainsIsMutable();
      domains_.set(index, value);
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    private void addDomains(
        java.lang.String value) {
      value.getClass();
      ensureDomainsIsMutable();
      domains_.add(value);
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    private void addAllDomains(
        java.lang.Iterable<java.lang.String> values) {
      ensureDomainsIsMutable();
      us.google.protobuf.AbstractMessageLite.addAll(
          values, domains_);
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    private void clearDomains() {
      domains_ = emptyProtobufList();
    }
    /**
     * <code>repeated string domains = 9;</code>
     */
    private void addDomainsBytes(
        us.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureDomainsIsMutable();
      domains_.add(value.toStringUtf8());
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        java.nio.ByteBuffer data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseDelimitedFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo) us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        java.nio.ByteBuffer data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        us.google.protobuf.ByteString data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        us.google.protobuf.ByteString data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(byte[] data)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        byte[] data,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws us.google.protobuf.InvalidProtocolBufferException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        InputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        us.google.protobuf.CodedInputStream input)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo parseFrom(
        us.google.protobuf.CodedInputStream input,
        us.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return us.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        us.google.protobuf.GeneratedMessageLite.Builder<
          us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo, Builder> implements
        us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional bool replaceOld = 1;</code>
       */
      @java.lang.Override
      public boolean hasReplaceOld() {
        return instance.hasReplaceOld();
      }
      /**
       * <code>optional bool replaceOld = 1;</code>
       */
      @java.lang.Override
      public boolean getReplaceOld() {
        return instance.getReplaceOld();
      }
      /**
       * <code>optional bool replaceOld = 1;</code>
       */
      public Builder setReplaceOld(boolean value) {
        copyOnWrite();
        instance.setReplaceOld(value);
        return this;
      }
      /**
       * <code>optional bool replaceOld = 1;</code>
       */
      public Builder clearReplaceOld() {
        copyOnWrite();
        instance.clearReplaceOld();
        return this;
      }

      /**
       * <code>optional bool isZip = 2;</code>
       */
      @java.lang.Override
      public boolean hasIsZip() {
        return instance.hasIsZip();
      }
      /**
       * <code>optional bool isZip = 2;</code>
       */
      @java.lang.Override
      public boolean getIsZip() {
        return instance.getIsZip();
      }
      /**
       * <code>optional bool isZip = 2;</code>
       */
      public Builder setIsZip(boolean value) {
        copyOnWrite();
        instance.setIsZip(value);
        return this;
      }
      /**
       * <code>optional bool isZip = 2;</code>
       */
      public Builder clearIsZip() {
        copyOnWrite();
        instance.clearIsZip();
        return this;
      }

      /**
       * <code>optional string filePath = 3;</code>
       */
      @java.lang.Override
      public boolean hasFilePath() {
        return instance.hasFilePath();
      }
      /**
       * <code>optional string filePath = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getFilePath() {
        return instance.getFilePath();
      }
      /**
       * <code>optional string filePath = 3;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getFilePathBytes() {
        return instance.getFilePathBytes();
      }
      /**
       * <code>optional string filePath = 3;</code>
       */
      public Builder setFilePath(
          java.lang.String value) {
        copyOnWrite();
        instance.setFilePath(value);
        return this;
      }
      /**
       * <code>optional string filePath = 3;</code>
       */
      public Builder clearFilePath() {
        copyOnWrite();
        instance.clearFilePath();
        return this;
      }
      /**
       * <code>optional string filePath = 3;</code>
       */
      public Builder setFilePathBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFilePathBytes(value);
        return this;
      }

      /**
       * <code>optional string localDomain = 4;</code>
       */
      @java.lang.Override
      public boolean hasLocalDomain() {
        return instance.hasLocalDomain();
      }
      /**
       * <code>optional string localDomain = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getLocalDomain() {
        return instance.getLocalDomain();
      }
      /**
       * <code>optional string localDomain = 4;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getLocalDomainBytes() {
        return instance.getLocalDomainBytes();
      }
      /**
       * <code>optional string localDomain = 4;</code>
       */
      public Builder setLocalDomain(
          java.lang.String value) {
        copyOnWrite();
        instance.setLocalDomain(value);
        return this;
      }
      /**
       * <code>optional string localDomain = 4;</code>
       */
      public Builder clearLocalDomain() {
        copyOnWrite();
        instance.clearLocalDomain();
        return this;
      }
      /**
       * <code>optional string localDomain = 4;</code>
       */
      public Builder setLocalDomainBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLocalDomainBytes(value);
        return this;
      }

      /**
       * <code>optional string indexFile = 5;</code>
       */
      @java.lang.Override
      public boolean hasIndexFile() {
        return instance.hasIndexFile();
      }
      /**
       * <code>optional string indexFile = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getIndexFile() {
        return instance.getIndexFile();
      }
      /**
       * <code>optional string indexFile = 5;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getIndexFileBytes() {
        return instance.getIndexFileBytes();
      }
      /**
       * <code>optional string indexFile = 5;</code>
       */
      public Builder setIndexFile(
          java.lang.String value) {
        copyOnWrite();
        instance.setIndexFile(value);
        return this;
      }
      /**
       * <code>optional string indexFile = 5;</code>
       */
      public Builder clearIndexFile() {
        copyOnWrite();
        instance.clearIndexFile();
        return this;
      }
      /**
       * <code>optional string indexFile = 5;</code>
       */
      public Builder setIndexFileBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIndexFileBytes(value);
        return this;
      }

      /**
       * <code>optional string homePath = 6;</code>
       */
      @java.lang.Override
      public boolean hasHomePath() {
        return instance.hasHomePath();
      }
      /**
       * <code>optional string homePath = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getHomePath() {
        return instance.getHomePath();
      }
      /**
       * <code>optional string homePath = 6;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getHomePathBytes() {
        return instance.getHomePathBytes();
      }
      /**
       * <code>optional string homePath = 6;</code>
       */
      public Builder setHomePath(
          java.lang.String value) {
        copyOnWrite();
        instance.setHomePath(value);
        return this;
      }
      /**
       * <code>optional string homePath = 6;</code>
       */
      public Builder clearHomePath() {
        copyOnWrite();
        instance.clearHomePath();
        return this;
      }
      /**
       * <code>optional string homePath = 6;</code>
       */
      public Builder setHomePathBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHomePathBytes(value);
        return this;
      }

      /**
       * <code>optional string contentVerifyJs = 7;</code>
       */
      @java.lang.Override
      public boolean hasContentVerifyJs() {
        return instance.hasContentVerifyJs();
      }
      /**
       * <code>optional string contentVerifyJs = 7;</code>
       */
      @java.lang.Override
      public java.lang.String getContentVerifyJs() {
        return instance.getContentVerifyJs();
      }
      /**
       * <code>optional string contentVerifyJs = 7;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getContentVerifyJsBytes() {
        return instance.getContentVerifyJsBytes();
      }
      /**
       * <code>optional string contentVerifyJs = 7;</code>
       */
      public Builder setContentVerifyJs(
          java.lang.String value) {
        copyOnWrite();
        instance.setContentVerifyJs(value);
        return this;
      }
      /**
       * <code>optional string contentVerifyJs = 7;</code>
       */
      public Builder clearContentVerifyJs() {
        copyOnWrite();
        instance.clearContentVerifyJs();
        return this;
      }
      /**
       * <code>optional string contentVerifyJs = 7;</code>
       */
      public Builder setContentVerifyJsBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentVerifyJsBytes(value);
        return this;
      }

      /**
       * <code>optional bool isAllowDomains = 8;</code>
       */
      @java.lang.Override
      public boolean hasIsAllowDomains() {
        return instance.hasIsAllowDomains();
      }
      /**
       * <code>optional bool isAllowDomains = 8;</code>
       */
      @java.lang.Override
      public boolean getIsAllowDomains() {
        return instance.getIsAllowDomains();
      }
      /**
       * <code>optional bool isAllowDomains = 8;</code>
       */
      public Builder setIsAllowDomains(boolean value) {
        copyOnWrite();
        instance.setIsAllowDomains(value);
        return this;
      }
      /**
       * <code>optional bool isAllowDomains = 8;</code>
       */
      public Builder clearIsAllowDomains() {
        copyOnWrite();
        instance.clearIsAllowDomains();
        return this;
      }

      /**
       * <code>repeated string domains = 9;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getDomainsList() {
        return java.util.Collections.unmodifiableList(
            instance.getDomainsList());
      }
      /**
       * <code>repeated string domains = 9;</code>
       */
      @java.lang.Override
      public int getDomainsCount() {
        return instance.getDomainsCount();
      }    /**
       * <code>repeated string domains = 9;</code>
       */
      @java.lang.Override
      public java.lang.String getDomains(int index) {
        return instance.getDomains(index);
      }    /**
       * <code>repeated string domains = 9;</code>
       */
      @java.lang.Override
      public us.google.protobuf.ByteString
          getDomainsBytes(int index) {
        return instance.getDomainsBytes(index);
      }    /**
       * <code>repeated string domains = 9;</code>
       */
      public Builder setDomains(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setDomains(index, value);
        return this;
      }
      /**
       * <code>repeated string domains = 9;</code>
       */
      public Builder addDomains(
          java.lang.String value) {
        copyOnWrite();
        instance.addDomains(value);
        return this;
      }
      /**
       * <code>repeated string domains = 9;</code>
       */
      public Builder addAllDomains(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllDomains(values);
        return this;
      }
      /**
       * <code>repeated string domains = 9;</code>
       */
      public Builder clearDomains() {
        copyOnWrite();
        instance.clearDomains();
        return this;
      }
      /**
       * <code>repeated string domains = 9;</code>
       */
      public Builder addDomainsBytes(
          us.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addDomainsBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "replaceOld_",
            "isZip_",
            "filePath_",
            "localDomain_",
            "indexFile_",
            "homePath_",
            "contentVerifyJs_",
            "isAllowDomains_",
            "domains_",
          };
          java.lang.String info =
              "\u0000\t\u0000\u0001\u0001\t\t\u0000\u0001\u0000\u0001\u1007\u0000\u0002"
              + "\u1007\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006"
              + "\u1208\u0005\u0007\u1208\u0006\u0008\u1007\u0007\u0009\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          us.google.protobuf.Parser<us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo> parser = PARSER;
          if (parser == null) {
            synchronized (us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo DEFAULT_INSTANCE;
    static {
      LocalPathInfo defaultInstance = new LocalPathInfo();
      DEFAULT_INSTANCE = defaultInstance;
      us.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalPathInfo.class, defaultInstance);
    }

    public static us.zoom.hybrid.protos.ZmHybridProtos.LocalPathInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile us.google.protobuf.Parser<LocalPathInfo> PARSER;

    public static us.google.protobuf.Parser<LocalPathInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LocalPathInfoOrBuilder extends
      us.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional bool replaceOld = 1;</code>
     */
    boolean hasReplaceOld();
    /**
     * <code>optional bool replaceOld = 1;</code>
     */
    boolean getReplaceOld();

    /**
     * <code>optional bool isZip = 2;</code>
     */
    boolean hasIsZip();
    /**
     * <code>optional bool isZip = 2;</code>
     */
    boolean getIsZip();

    /**
     * <code>optional string filePath = 3;</code>
     */
    boolean hasFilePath();
    /**
     * <code>optional string filePath = 3;</code>
     */
    java.lang.String getFilePath();
    /**
     * <code>optional string filePath = 3;</code>
     */
    us.google.protobuf.ByteString
        getFilePathBytes();

    /**
     * <code>optional string localDomain = 4;</code>
     */
    boolean hasLocalDomain();
    /**
     * <code>optional string localDomain = 4;</code>
     */
    java.lang.String getLocalDomain();
    /**
     * <code>optional string localDomain = 4;</code>
     */
    us.google.protobuf.ByteString
        getLocalDomainBytes();

    /**
     * <code>optional string indexFile = 5;</code>
     */
    boolean hasIndexFile();
    /**
     * <code>optional string indexFile = 5;</code>
     */
    java.lang.String getIndexFile();
    /**
     * <code>optional string indexFile = 5;</code>
     */
    us.google.protobuf.ByteString
        getIndexFileBytes();

    /**
     * <code>optional string homePath = 6;</code>
     */
    boolean hasHomePath();
    /**
     * <code>optional string homePath = 6;</code>
     */
    java.lang.String getHomePath();
    /**
     * <code>optional string homePath = 6;</code>
     */
    us.google.protobuf.ByteString
        getHomePathBytes();

    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    boolean hasContentVerifyJs();
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    java.lang.String getContentVerifyJs();
    /**
     * <code>optional string contentVerifyJs = 7;</code>
     */
    us.google.protobuf.ByteString
        getContentVerifyJsBytes();

    /**
     * <code>optional bool isAllowDomains = 8;</code>
     */
    boolean hasIsAllowDomains();
    /**
     * <code>optional bool isAllowDomains = 8;</code>
     */
    boolean getIsAllowDomains();

    /**
     * <code>repeated string domains = 9;</code>
     */
    java.util.List<java.lang.String>
        getDomainsList();
    /**
     * <code>repeated string domains = 9;</code>
     */
    int getDomainsCount();
    /**
     * <code>repeated string domains = 9;</code>
     */
    java.lang.String getDomains(int index);
    /**
     * <code>repeated string domains = 9;</code>
     */
    us.google.protobuf.ByteString
        getDomainsBytes(int index);
  }
}
