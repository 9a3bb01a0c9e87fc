package org.chromium.components.segmentation_platform.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class PredictionResultProto {
  private PredictionResultProto() {}

  /**
   * Protobuf type {@code PredictionResult}
   */
  public  static final class PredictionResult extends
      com.google.protobuf.GeneratedMessageLite<
          PredictionResult, PredictionResult.Builder> implements
      PredictionResultOrBuilder {
    private PredictionResult() {
      result_ = emptyFloatList();
    }
    private int bitField0_;
    public static final int RESULT_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.FloatList result_;
    /**
     * <code>repeated float result = 1;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.Float>
        getResultList() {
      return result_;
    }
    /**
     * <code>repeated float result = 1;</code>
     */
    @java.lang.Override
    public int getResultCount() {
      return result_.size();
    }
    /**
     * <code>repeated float result = 1;</code>
     */
    @java.lang.Override
    public float getResult(int index) {
      return result_.getFloat(index);
    }
    private void ensureResultIsMutable() {
      com.google.protobuf.Internal.FloatList tmp = result_;
      if (!tmp.isModifiable()) {
        result_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated float result = 1;</code>
     * @param index The index to set the value at.
     * @param value The result to set.
     */
    private void setResult(
        int index, float value) {
      ensureResultIsMutable();
      result_.setFloat(index, value);
    }
    /**
     * <code>repeated float result = 1;</code>
     * @param value The result to add.
     */
    private void addResult(float value) {
      ensureResultIsMutable();
      result_.addFloat(value);
    }
    /**
     * <code>repeated float result = 1;</code>
     * @param values The result to add.
     */
    private void addAllResult(
        java.lang.Iterable<? extends java.lang.Float> values) {
      ensureResultIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, result_);
    }
    /**
     * <code>repeated float result = 1;</code>
     */
    private void clearResult() {
      result_ = emptyFloatList();
    }

    public static final int TIMESTAMP_US_FIELD_NUMBER = 2;
    private long timestampUs_;
    /**
     * <code>optional int64 timestamp_us = 2;</code>
     * @return Whether the timestampUs field is set.
     */
    @java.lang.Override
    public boolean hasTimestampUs() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int64 timestamp_us = 2;</code>
     * @return The timestampUs.
     */
    @java.lang.Override
    public long getTimestampUs() {
      return timestampUs_;
    }
    /**
     * <code>optional int64 timestamp_us = 2;</code>
     * @param value The timestampUs to set.
     */
    private void setTimestampUs(long value) {
      bitField0_ |= 0x00000001;
      timestampUs_ = value;
    }
    /**
     * <code>optional int64 timestamp_us = 2;</code>
     */
    private void clearTimestampUs() {
      bitField0_ = (bitField0_ & ~0x00000001);
      timestampUs_ = 0L;
    }

    public static final int OUTPUT_CONFIG_FIELD_NUMBER = 3;
    private OutputConfigProto.OutputConfig outputConfig_;
    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    @java.lang.Override
    public boolean hasOutputConfig() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    @java.lang.Override
    public OutputConfigProto.OutputConfig getOutputConfig() {
      return outputConfig_ == null ? OutputConfigProto.OutputConfig.getDefaultInstance() : outputConfig_;
    }
    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    private void setOutputConfig(OutputConfigProto.OutputConfig value) {
      value.getClass();
    outputConfig_ = value;
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    @SuppressWarnings({"ReferenceEquality", "UndefinedEquals"})
    private void mergeOutputConfig(OutputConfigProto.OutputConfig value) {
      value.getClass();
    if (outputConfig_ != null &&
        outputConfig_ != OutputConfigProto.OutputConfig.getDefaultInstance()) {
      outputConfig_ =
        OutputConfigProto.OutputConfig.newBuilder(outputConfig_).mergeFrom(value).buildPartial();
    } else {
      outputConfig_ = value;
    }
    bitField0_ |= 0x00000002;
  }
    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    private void clearOutputConfig() {  outputConfig_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static PredictionResult parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PredictionResult parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PredictionResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PredictionResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PredictionResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PredictionResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PredictionResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PredictionResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PredictionResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PredictionResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PredictionResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PredictionResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PredictionResult prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PredictionResult}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              PredictionResult, Builder> implements
          PredictionResultOrBuilder {
      // Construct using PredictionResultProto.PredictionResult.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated float result = 1;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.Float>
          getResultList() {
        return java.util.Collections.unmodifiableList(
            instance.getResultList());
      }
      /**
       * <code>repeated float result = 1;</code>
       */
      @java.lang.Override
      public int getResultCount() {
        return instance.getResultCount();
      }
      /**
       * <code>repeated float result = 1;</code>
       */
      @java.lang.Override
      public float getResult(int index) {
        return instance.getResult(index);
      }
      /**
       * <code>repeated float result = 1;</code>
       * @param index The index to set the value at.
       * @param value The result to set.
       */
      public Builder setResult(
          int index, float value) {
        copyOnWrite();
        instance.setResult(index, value);
        return this;
      }
      /**
       * <code>repeated float result = 1;</code>
       * @param value The result to add.
       */
      public Builder addResult(float value) {
        copyOnWrite();
        instance.addResult(value);
        return this;
      }
      /**
       * <code>repeated float result = 1;</code>
       * @param values The result to add.
       */
      public Builder addAllResult(
          java.lang.Iterable<? extends java.lang.Float> values) {
        copyOnWrite();
        instance.addAllResult(values);
        return this;
      }
      /**
       * <code>repeated float result = 1;</code>
       */
      public Builder clearResult() {
        copyOnWrite();
        instance.clearResult();
        return this;
      }

      /**
       * <code>optional int64 timestamp_us = 2;</code>
       * @return Whether the timestampUs field is set.
       */
      @java.lang.Override
      public boolean hasTimestampUs() {
        return instance.hasTimestampUs();
      }
      /**
       * <code>optional int64 timestamp_us = 2;</code>
       * @return The timestampUs.
       */
      @java.lang.Override
      public long getTimestampUs() {
        return instance.getTimestampUs();
      }
      /**
       * <code>optional int64 timestamp_us = 2;</code>
       * @param value The timestampUs to set.
       * @return This builder for chaining.
       */
      public Builder setTimestampUs(long value) {
        copyOnWrite();
        instance.setTimestampUs(value);
        return this;
      }
      /**
       * <code>optional int64 timestamp_us = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTimestampUs() {
        copyOnWrite();
        instance.clearTimestampUs();
        return this;
      }

      /**
       * <code>optional .OutputConfig output_config = 3;</code>
       */
      @java.lang.Override
      public boolean hasOutputConfig() {
        return instance.hasOutputConfig();
      }
      /**
       * <code>optional .OutputConfig output_config = 3;</code>
       */
      @java.lang.Override
      public OutputConfigProto.OutputConfig getOutputConfig() {
        return instance.getOutputConfig();
      }
      /**
       * <code>optional .OutputConfig output_config = 3;</code>
       */
      public Builder setOutputConfig(OutputConfigProto.OutputConfig value) {
        copyOnWrite();
        instance.setOutputConfig(value);
        return this;
        }
      /**
       * <code>optional .OutputConfig output_config = 3;</code>
       */
      public Builder setOutputConfig(
          OutputConfigProto.OutputConfig.Builder builderForValue) {
        copyOnWrite();
        instance.setOutputConfig(builderForValue.build());
        return this;
      }
      /**
       * <code>optional .OutputConfig output_config = 3;</code>
       */
      public Builder mergeOutputConfig(OutputConfigProto.OutputConfig value) {
        copyOnWrite();
        instance.mergeOutputConfig(value);
        return this;
      }
      /**
       * <code>optional .OutputConfig output_config = 3;</code>
       */
      public Builder clearOutputConfig() {  copyOnWrite();
        instance.clearOutputConfig();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PredictionResult();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "result_",
              "timestampUs_",
              "outputConfig_",
            };
            java.lang.String info =
                "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\u0001\0" +
                "\u0001\u0013\u0002\u1002\0\u0003\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<PredictionResult> parser = PARSER;
          if (parser == null) {
            synchronized (PredictionResult.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final PredictionResult DEFAULT_INSTANCE;
    static {
      PredictionResult defaultInstance = new PredictionResult();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PredictionResult.class, defaultInstance);
    }

    public static PredictionResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PredictionResult> PARSER;

    public static com.google.protobuf.Parser<PredictionResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  public interface PredictionResultOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated float result = 1;</code>
     * @return A list containing the result.
     */
    java.util.List<java.lang.Float> getResultList();
    /**
     * <code>repeated float result = 1;</code>
     * @return The count of result.
     */
    int getResultCount();
    /**
     * <code>repeated float result = 1;</code>
     * @param index The index of the element to return.
     * @return The result at the given index.
     */
    float getResult(int index);

    /**
     * <code>optional int64 timestamp_us = 2;</code>
     * @return Whether the timestampUs field is set.
     */
    boolean hasTimestampUs();
    /**
     * <code>optional int64 timestamp_us = 2;</code>
     * @return The timestampUs.
     */
    long getTimestampUs();

    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    boolean hasOutputConfig();
    /**
     * <code>optional .OutputConfig output_config = 3;</code>
     */
    OutputConfigProto.OutputConfig getOutputConfig();
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
