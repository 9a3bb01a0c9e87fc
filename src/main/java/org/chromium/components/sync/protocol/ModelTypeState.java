package org.chromium.components.sync.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.util.List;

public final class ModelTypeState
        extends GeneratedMessageLite<ModelTypeState, ModelTypeState.Builder>
        implements ModelTypeStateOrBuilder {
    private ModelTypeState() {
        encryptionKeyName_ = "";
        cacheGuid_ = "";
        authenticatedAccountId_ = "";
        invalidations_ = emptyProtobufList();
    }

    public interface InvalidationOrBuilder extends MessageLiteOrBuilder {
        boolean hasHint();

        ByteString getHint();

        boolean hasVersion();

        long getVersion();
    }

    @Override
    public boolean hasProgressMarker() {
        return ((bitField0_ & 1) != 0);
    }

    @Override
    public DataTypeProgressMarker getProgressMarker() {
        return progressMarker_ == null ? DataTypeProgressMarker.getDefaultInstance()
                                       : progressMarker_;
    }

    private void setProgressMarker(DataTypeProgressMarker value) {
        value.getClass();
        progressMarker_ = value;
        bitField0_ |= 1;
    }

    private void mergeProgressMarker(DataTypeProgressMarker value) {
        value.getClass();
        if (progressMarker_ != null && progressMarker_ != DataTypeProgressMarker.getDefaultInstance()) {
            progressMarker_ = DataTypeProgressMarker.newBuilder(progressMarker_).mergeFrom(value).buildPartial();
        } else {
            progressMarker_ = value;
        }
        bitField0_ |= 1;
    }

    private void clearProgressMarker() {
        progressMarker_ = null;
        bitField0_ = (bitField0_ & ~1);
    }

    @Override
    public boolean hasTypeContext() {
        return ((bitField0_ & 2) != 0);
    }

    @Override
    public DataTypeContext getTypeContext() {
        return typeContext_ == null ? DataTypeContext.getDefaultInstance() : typeContext_;
    }

    private void setTypeContext(DataTypeContext value) {
        value.getClass();
        typeContext_ = value;
        bitField0_ |= 2;
    }

    private void mergeTypeContext(DataTypeContext value) {
        value.getClass();
        if (typeContext_ != null && typeContext_ != DataTypeContext.getDefaultInstance()) {
            typeContext_ = DataTypeContext.newBuilder(typeContext_).mergeFrom(value).buildPartial();
        } else {
            typeContext_ = value;
        }
        bitField0_ |= 2;
    }

    private void clearTypeContext() {
        typeContext_ = null;
        bitField0_ = (bitField0_ & ~2);
    }

    @Override
    public boolean hasEncryptionKeyName() {
        return ((bitField0_ & 4) != 0);
    }

    @Override
    public String getEncryptionKeyName() {
        return encryptionKeyName_;
    }

    @Override
    public ByteString getEncryptionKeyNameBytes() {
        return ByteString.copyFromUtf8(encryptionKeyName_);
    }

    private void setEncryptionKeyName(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 4;
        encryptionKeyName_ = value;
    }

    private void clearEncryptionKeyName() {
        bitField0_ = (bitField0_ & ~4);
        encryptionKeyName_ = getDefaultInstance().getEncryptionKeyName();
    }

    private void setEncryptionKeyNameBytes(
            ByteString value) {
        encryptionKeyName_ = value.toStringUtf8();
        bitField0_ |= 4;
    }

    @Override
    public boolean hasInitialSyncDone() {
        return ((bitField0_ & 8) != 0);
    }

    @Override
    public boolean getInitialSyncDone() {
        return initialSyncDone_;
    }

    private void setInitialSyncDone(boolean value) {
        bitField0_ |= 8;
        initialSyncDone_ = value;
    }

    private void clearInitialSyncDone() {
        bitField0_ = (bitField0_ & ~8);
        initialSyncDone_ = false;
    }

    @Override
    public boolean hasCacheGuid() {
        return ((bitField0_ & 16) != 0);
    }

    @Override
    public String getCacheGuid() {
        return cacheGuid_;
    }

    @Override
    public ByteString getCacheGuidBytes() {
        return ByteString.copyFromUtf8(cacheGuid_);
    }

    private void setCacheGuid(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 16;
        cacheGuid_ = value;
    }

    private void clearCacheGuid() {
        bitField0_ = (bitField0_ & ~16);
        cacheGuid_ = getDefaultInstance().getCacheGuid();
    }

    private void setCacheGuidBytes(
            ByteString value) {
        cacheGuid_ = value.toStringUtf8();
        bitField0_ |= 16;
    }

    @Override
    public boolean hasAuthenticatedAccountId() {
        return ((bitField0_ & 32) != 0);
    }

    @Override
    public String getAuthenticatedAccountId() {
        return authenticatedAccountId_;
    }

    @Override
    public ByteString getAuthenticatedAccountIdBytes() {
        return ByteString.copyFromUtf8(authenticatedAccountId_);
    }

    private void setAuthenticatedAccountId(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 32;
        authenticatedAccountId_ = value;
    }

    private void clearAuthenticatedAccountId() {
        bitField0_ = (bitField0_ & ~32);
        authenticatedAccountId_ = getDefaultInstance().getAuthenticatedAccountId();
    }

    private void setAuthenticatedAccountIdBytes(
            ByteString value) {
        authenticatedAccountId_ = value.toStringUtf8();
        bitField0_ |= 32;
    }

    public static final class Invalidation extends
            GeneratedMessageLite<Invalidation, Invalidation.Builder> implements
            InvalidationOrBuilder {
        private Invalidation() {
            hint_ = ByteString.EMPTY;
        }

        @Override
        public boolean hasHint() {
            return ((bitField0_ & 1) != 0);
        }

        @Override
        public ByteString getHint() {
            return hint_;
        }

        private void setHint(ByteString value) {
            value.getClass();
            bitField0_ |= 1;
            hint_ = value;
        }

        private void clearHint() {
            bitField0_ = (bitField0_ & ~1);
            hint_ = getDefaultInstance().getHint();
        }

        @Override
        public boolean hasVersion() {
            return ((bitField0_ & 2) != 0);
        }

        @Override
        public long getVersion() {
            return version_;
        }

        private void setVersion(long value) {
            bitField0_ |= 2;
            version_ = value;
        }

        private void clearVersion() {
            bitField0_ = (bitField0_ & ~2);
            version_ = 0L;
        }

        public static ModelTypeState.Invalidation parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ModelTypeState.Invalidation parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModelTypeState.Invalidation parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ModelTypeState.Invalidation parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ModelTypeState.Invalidation parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ModelTypeState.Invalidation parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ModelTypeState.Invalidation parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ModelTypeState.Invalidation parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ModelTypeState.Invalidation parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ModelTypeState.Invalidation parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ModelTypeState.Invalidation parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ModelTypeState.Invalidation parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ModelTypeState.Invalidation.Builder newBuilder() {
            return (ModelTypeState.Invalidation.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static ModelTypeState.Invalidation.Builder newBuilder(ModelTypeState.Invalidation prototype) {
            return (ModelTypeState.Invalidation.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Invalidation();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "hint_",
                            "version_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100a" +
                                    "\u0000\u0002\u1002\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ModelTypeState.Invalidation> parser = PARSER;
                    if (parser == null) {
                        synchronized (ModelTypeState.Invalidation.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ModelTypeState.Invalidation>(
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

        private int bitField0_;
        public static final int HINT_FIELD_NUMBER = 1;
        private ByteString hint_;
        public static final int VERSION_FIELD_NUMBER = 2;
        private long version_;

        private static final Invalidation DEFAULT_INSTANCE;

        public static Invalidation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        private static volatile com.google.protobuf.Parser<Invalidation> PARSER;

        public static com.google.protobuf.Parser<Invalidation> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Invalidation, Builder> implements
                InvalidationOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHint() {
                return instance.hasHint();
            }

            @Override
            public ByteString getHint() {
                return instance.getHint();
            }

            public Builder setHint(ByteString value) {
                copyOnWrite();
                instance.setHint(value);
                return this;
            }

            public Builder clearHint() {
                copyOnWrite();
                instance.clearHint();
                return this;
            }

            @Override
            public boolean hasVersion() {
                return instance.hasVersion();
            }

            @Override
            public long getVersion() {
                return instance.getVersion();
            }

            public Builder setVersion(long value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

        }

        static {
            DEFAULT_INSTANCE = new Invalidation();
            GeneratedMessageLite.registerDefaultInstance(
                    Invalidation.class, DEFAULT_INSTANCE);
        }

    }

    @Override
    public List<Invalidation> getInvalidationsList() {
        return invalidations_;
    }

    public List<? extends InvalidationOrBuilder>
        getInvalidationsOrBuilderList() {
        return invalidations_;
    }

    @Override
    public int getInvalidationsCount() {
        return invalidations_.size();
    }

    @Override
    public Invalidation getInvalidations(int index) {
        return invalidations_.get(index);
    }

    public InvalidationOrBuilder getInvalidationsOrBuilder(
            int index) {
        return invalidations_.get(index);
    }

    private void ensureInvalidationsIsMutable() {
        Internal.ProtobufList<Invalidation> tmp = invalidations_;
        if (!tmp.isModifiable()) {
            invalidations_ =
                GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setInvalidations(
            int index, Invalidation value) {
        value.getClass();
        ensureInvalidationsIsMutable();
        invalidations_.set(index, value);
    }

    private void addInvalidations(Invalidation value) {
        value.getClass();
        ensureInvalidationsIsMutable();
        invalidations_.add(value);
    }

    private void addInvalidations(
            int index, Invalidation value) {
        value.getClass();
        ensureInvalidationsIsMutable();
        invalidations_.add(index, value);
    }

    private void addAllInvalidations(
            Iterable<? extends Invalidation> values) {
        ensureInvalidationsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, invalidations_);
    }

    private void clearInvalidations() {
        invalidations_ = emptyProtobufList();
    }

    private void removeInvalidations(int index) {
        ensureInvalidationsIsMutable();
        invalidations_.remove(index);
    }

    @Override
    public boolean hasNotesEnabledBeforeInitialSyncForPasswords() {
        return ((bitField0_ & 64) != 0);
    }

    @Override
    public boolean getNotesEnabledBeforeInitialSyncForPasswords() {
        return notesEnabledBeforeInitialSyncForPasswords_;
    }

    private void setNotesEnabledBeforeInitialSyncForPasswords(boolean value) {
        bitField0_ |= 64;
        notesEnabledBeforeInitialSyncForPasswords_ = value;
    }

    private void clearNotesEnabledBeforeInitialSyncForPasswords() {
        bitField0_ = (bitField0_ & ~64);
        notesEnabledBeforeInitialSyncForPasswords_ = false;
    }

    public static ModelTypeState parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModelTypeState parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ModelTypeState parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModelTypeState parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ModelTypeState parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModelTypeState parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ModelTypeState parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ModelTypeState parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ModelTypeState parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ModelTypeState parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ModelTypeState parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ModelTypeState parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ModelTypeState.Builder newBuilder() {
        return (ModelTypeState.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static ModelTypeState.Builder newBuilder(ModelTypeState prototype) {
        return (ModelTypeState.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ModelTypeState();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "progressMarker_",
                        "typeContext_",
                        "encryptionKeyName_",
                        "initialSyncDone_",
                        "cacheGuid_",
                        "authenticatedAccountId_",
                        "invalidations_",
                        ModelTypeState.Invalidation.class,
                        "notesEnabledBeforeInitialSyncForPasswords_",
                };
                String info =
                        "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0000\u0001\u1009\u0000\u0002\u1009" +
                                "\u0001\u0003\u1008\u0002\u0004\u1007\u0003\u0005\u1008\u0004\u0006\u1008" +
                                "\u0005\u0007\u001b\b\u1007\u0006";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ModelTypeState> parser = PARSER;
                if (parser == null) {
                    synchronized (ModelTypeState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ModelTypeState>(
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

    private int bitField0_;
    public static final int PROGRESS_MARKER_FIELD_NUMBER = 1;
    private DataTypeProgressMarker progressMarker_;
    public static final int TYPE_CONTEXT_FIELD_NUMBER = 2;
    private DataTypeContext typeContext_;
    public static final int ENCRYPTION_KEY_NAME_FIELD_NUMBER = 3;
    private String encryptionKeyName_;
    public static final int INITIAL_SYNC_DONE_FIELD_NUMBER = 4;
    private boolean initialSyncDone_;
    public static final int CACHE_GUID_FIELD_NUMBER = 5;
    private String cacheGuid_;
    public static final int AUTHENTICATED_ACCOUNT_ID_FIELD_NUMBER = 6;
    private String authenticatedAccountId_;
    public static final int INVALIDATIONS_FIELD_NUMBER = 7;
    private Internal.ProtobufList<Invalidation> invalidations_;
    public static final int NOTES_ENABLED_BEFORE_INITIAL_SYNC_FOR_PASSWORDS_FIELD_NUMBER = 8;
    private boolean notesEnabledBeforeInitialSyncForPasswords_;

    private static final ModelTypeState DEFAULT_INSTANCE;

    public static ModelTypeState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<ModelTypeState> PARSER;

    public static com.google.protobuf.Parser<ModelTypeState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ModelTypeState, Builder> implements
            ModelTypeStateOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasProgressMarker() {
            return instance.hasProgressMarker();
        }

        @Override
        public DataTypeProgressMarker getProgressMarker() {
            return instance.getProgressMarker();
        }

        public Builder setProgressMarker(DataTypeProgressMarker value) {
            copyOnWrite();
            instance.setProgressMarker(value);
            return this;
        }

        public Builder setProgressMarker(
                DataTypeProgressMarker.Builder builderForValue) {
            copyOnWrite();
            instance.setProgressMarker(builderForValue.build());
            return this;
        }

        public Builder mergeProgressMarker(DataTypeProgressMarker value) {
            copyOnWrite();
            instance.mergeProgressMarker(value);
            return this;
        }

        public Builder clearProgressMarker() {
            copyOnWrite();
            instance.clearProgressMarker();
            return this;
        }

        @Override
        public boolean hasTypeContext() {
            return instance.hasTypeContext();
        }

        @Override
        public DataTypeContext getTypeContext() {
            return instance.getTypeContext();
        }

        public Builder setTypeContext(DataTypeContext value) {
            copyOnWrite();
            instance.setTypeContext(value);
            return this;
        }

        public Builder setTypeContext(
                DataTypeContext.Builder builderForValue) {
            copyOnWrite();
            instance.setTypeContext(builderForValue.build());
            return this;
        }

        public Builder mergeTypeContext(DataTypeContext value) {
            copyOnWrite();
            instance.mergeTypeContext(value);
            return this;
        }

        public Builder clearTypeContext() {
            copyOnWrite();
            instance.clearTypeContext();
            return this;
        }

        @Override
        public boolean hasEncryptionKeyName() {
            return instance.hasEncryptionKeyName();
        }

        @Override
        public String getEncryptionKeyName() {
            return instance.getEncryptionKeyName();
        }

        @Override
        public ByteString
                getEncryptionKeyNameBytes() {
            return instance.getEncryptionKeyNameBytes();
        }

        public Builder setEncryptionKeyName(String value) {
            copyOnWrite();
            instance.setEncryptionKeyName(value);
            return this;
        }

        public Builder clearEncryptionKeyName() {
            copyOnWrite();
            instance.clearEncryptionKeyName();
            return this;
        }

        public Builder setEncryptionKeyNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setEncryptionKeyNameBytes(value);
            return this;
        }

        @Override
        public boolean hasInitialSyncDone() {
            return instance.hasInitialSyncDone();
        }

        @Override
        public boolean getInitialSyncDone() {
            return instance.getInitialSyncDone();
        }

        public Builder setInitialSyncDone(boolean value) {
            copyOnWrite();
            instance.setInitialSyncDone(value);
            return this;
        }

        public Builder clearInitialSyncDone() {
            copyOnWrite();
            instance.clearInitialSyncDone();
            return this;
        }

        @Override
        public boolean hasCacheGuid() {
            return instance.hasCacheGuid();
        }

        @Override
        public String getCacheGuid() {
            return instance.getCacheGuid();
        }

        @Override
        public ByteString
                getCacheGuidBytes() {
            return instance.getCacheGuidBytes();
        }

        public Builder setCacheGuid(String value) {
            copyOnWrite();
            instance.setCacheGuid(value);
            return this;
        }

        public Builder clearCacheGuid() {
            copyOnWrite();
            instance.clearCacheGuid();
            return this;
        }

        public Builder setCacheGuidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCacheGuidBytes(value);
            return this;
        }

        @Override
        public boolean hasAuthenticatedAccountId() {
            return instance.hasAuthenticatedAccountId();
        }

        @Override
        public String getAuthenticatedAccountId() {
            return instance.getAuthenticatedAccountId();
        }

        @Override
        public ByteString
                getAuthenticatedAccountIdBytes() {
            return instance.getAuthenticatedAccountIdBytes();
        }

        public Builder setAuthenticatedAccountId(String value) {
            copyOnWrite();
            instance.setAuthenticatedAccountId(value);
            return this;
        }

        public Builder clearAuthenticatedAccountId() {
            copyOnWrite();
            instance.clearAuthenticatedAccountId();
            return this;
        }

        public Builder setAuthenticatedAccountIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAuthenticatedAccountIdBytes(value);
            return this;
        }

        @Override
        public List<Invalidation> getInvalidationsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getInvalidationsList());
        }

        @Override
        public int getInvalidationsCount() {
            return instance.getInvalidationsCount();
        }
        @Override
        public Invalidation getInvalidations(int index) {
            return instance.getInvalidations(index);
        }

        public Builder setInvalidations(
                int index, Invalidation value) {
            copyOnWrite();
            instance.setInvalidations(index, value);
            return this;
        }

        public Builder setInvalidations(
                int index, Invalidation.Builder builderForValue) {
            copyOnWrite();
            instance.setInvalidations(index, builderForValue.build());
            return this;
        }

        public Builder addInvalidations(Invalidation value) {
            copyOnWrite();
            instance.addInvalidations(value);
            return this;
        }

        public Builder addInvalidations(
                int index, Invalidation value) {
            copyOnWrite();
            instance.addInvalidations(index, value);
            return this;
        }

        public Builder addInvalidations(
                Invalidation.Builder builderForValue) {
            copyOnWrite();
            instance.addInvalidations(builderForValue.build());
            return this;
        }

        public Builder addInvalidations(
                int index, Invalidation.Builder builderForValue) {
            copyOnWrite();
            instance.addInvalidations(index, builderForValue.build());
            return this;
        }

        public Builder addAllInvalidations(
                Iterable<? extends Invalidation> values) {
            copyOnWrite();
            instance.addAllInvalidations(values);
            return this;
        }

        public Builder clearInvalidations() {
            copyOnWrite();
            instance.clearInvalidations();
            return this;
        }

        public Builder removeInvalidations(int index) {
            copyOnWrite();
            instance.removeInvalidations(index);
            return this;
        }

        @Override
        public boolean hasNotesEnabledBeforeInitialSyncForPasswords() {
            return instance.hasNotesEnabledBeforeInitialSyncForPasswords();
        }

        @Override
        public boolean getNotesEnabledBeforeInitialSyncForPasswords() {
            return instance.getNotesEnabledBeforeInitialSyncForPasswords();
        }

        public Builder setNotesEnabledBeforeInitialSyncForPasswords(boolean value) {
            copyOnWrite();
            instance.setNotesEnabledBeforeInitialSyncForPasswords(value);
            return this;
        }

        public Builder clearNotesEnabledBeforeInitialSyncForPasswords() {
            copyOnWrite();
            instance.clearNotesEnabledBeforeInitialSyncForPasswords();
            return this;
        }

    }

    static {
        DEFAULT_INSTANCE = new ModelTypeState();
        GeneratedMessageLite.registerDefaultInstance(
                ModelTypeState.class, DEFAULT_INSTANCE);
    }

}
