package org.chromium.components.omnibox;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class EntityInfoProto {

    public enum ActionType implements Internal.EnumLite {
        UNKNOWN_ACTION_TYPE(0),
        ACTION_PHONE_CALL(1),
        ACTION_NAVIGATE(7),
        ACTION_WEBPAGE(9);
        
        public static final int ACTION_NAVIGATE_VALUE = 7;
        public static final int ACTION_PHONE_CALL_VALUE = 1;
        public static final int ACTION_WEBPAGE_VALUE = 9;
        public static final int UNKNOWN_ACTION_TYPE_VALUE = 0;
        private static final Internal.EnumLiteMap<ActionType> internalValueMap = new Internal.EnumLiteMap<ActionType>() {
            @Override
            public ActionType findValueByNumber(int number) {
                return ActionType.forNumber(number);
            }
        };
        private final int value;

        private static final class ActionTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ActionTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return ActionType.forNumber(number) != null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        @Deprecated
        public static ActionType valueOf(int value) {
            return forNumber(value);
        }

        public static ActionType forNumber(int value) {
            if (value == 0) {
                return UNKNOWN_ACTION_TYPE;
            }
            if (value == 1) {
                return ACTION_PHONE_CALL;
            }
            if (value == 7) {
                return ACTION_NAVIGATE;
            }
            if (value != 9) {
                return null;
            }
            return ACTION_WEBPAGE;
        }

        public static Internal.EnumLiteMap<ActionType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ActionTypeVerifier.INSTANCE;
        }

        private ActionType(int value) {
            this.value = value;
        }
    }

    public interface EntityInfoOrBuilder extends MessageLiteOrBuilder {
        ActionInfo getActionSuggestions(int index);

        int getActionSuggestionsCount();

        List<ActionInfo> getActionSuggestionsList();

        String getAnnotation();

        ByteString getAnnotationBytes();

        CategoryInfo.Category getCategory(int index);

        int getCategoryCount();

        List<CategoryInfo.Category> getCategoryList();

        int getDistanceKm();

        String getDominantColor();

        ByteString getDominantColorBytes();

        String getEntityId();

        ByteString getEntityIdBytes();

        String getImageUrl();

        ByteString getImageUrlBytes();

        String getName();

        ByteString getNameBytes();

        String getSuggestSearchParameters();

        ByteString getSuggestSearchParametersBytes();

        boolean hasAnnotation();

        boolean hasDistanceKm();

        boolean hasDominantColor();

        boolean hasEntityId();

        boolean hasImageUrl();

        boolean hasName();

        boolean hasSuggestSearchParameters();
    }

    public interface ActionInfoOrBuilder extends MessageLiteOrBuilder {
        ActionType getActionType();

        String getActionUri();

        ByteString getActionUriBytes();

        String getDisplayedText();

        ByteString getDisplayedTextBytes();

        String getIconThumbnailUrl();

        ByteString getIconThumbnailUrlBytes();

        String getIntentName();

        ByteString getIntentNameBytes();

        String getPackageId();

        ByteString getPackageIdBytes();

        boolean hasActionType();

        boolean hasActionUri();

        boolean hasDisplayedText();

        boolean hasIconThumbnailUrl();

        boolean hasIntentName();

        boolean hasPackageId();
    }

    public interface CategoryInfoOrBuilder extends MessageLiteOrBuilder {
    }

    private EntityInfoProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class EntityInfo extends GeneratedMessageLite<EntityInfo, EntityInfo.Builder> implements EntityInfoOrBuilder {
        public static final int ACTION_SUGGESTIONS_FIELD_NUMBER = 12;
        public static final int ANNOTATION_FIELD_NUMBER = 2;
        public static final int CATEGORY_FIELD_NUMBER = 14;
        // Maps stored category numbers to enum values, unknown numbers become UNKNOWN.
        private static final Internal.ListAdapter.Converter<Integer, CategoryInfo.Category> category_converter_ = new Internal.ListAdapter.Converter<Integer, CategoryInfo.Category>() {
            @Override
            public CategoryInfo.Category convert(Integer from) {
                CategoryInfo.Category category = CategoryInfo.Category.forNumber(from);
                return category == null ? CategoryInfo.Category.UNKNOWN : category;
            }
        };
        private static final EntityInfo DEFAULT_INSTANCE = new EntityInfo();
        public static final int DISTANCE_KM_FIELD_NUMBER = 13;
        public static final int DOMINANT_COLOR_FIELD_NUMBER = 9;
        public static final int ENTITY_ID_FIELD_NUMBER = 1;
        public static final int IMAGE_URL_FIELD_NUMBER = 6;
        public static final int NAME_FIELD_NUMBER = 7;
        private static volatile Parser<EntityInfo> PARSER;
        public static final int SUGGEST_SEARCH_PARAMETERS_FIELD_NUMBER = 10;
        private Internal.ProtobufList<ActionInfo> actionSuggestions_ = emptyProtobufList();
        private String annotation_ = "";
        private int bitField0_;
        private Internal.IntList category_ = emptyIntList();
        private int distanceKm_;
        private String dominantColor_ = "";
        private String entityId_ = "";
        private String imageUrl_ = "";
        private String name_ = "";
        private String suggestSearchParameters_ = "";

        private EntityInfo() {
        }

        @Override
        public boolean hasEntityId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getEntityId() {
            return this.entityId_;
        }

        @Override
        public ByteString getEntityIdBytes() {
            return ByteString.copyFromUtf8(this.entityId_);
        }

        private void setEntityId(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.entityId_ = value;
        }

        private void clearEntityId() {
            this.bitField0_ &= -2;
            this.entityId_ = getDefaultInstance().getEntityId();
        }

        private void setEntityIdBytes(ByteString value) {
            this.entityId_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public boolean hasAnnotation() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getAnnotation() {
            return this.annotation_;
        }

        @Override
        public ByteString getAnnotationBytes() {
            return ByteString.copyFromUtf8(this.annotation_);
        }

        private void setAnnotation(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.annotation_ = value;
        }

        private void clearAnnotation() {
            this.bitField0_ &= -3;
            this.annotation_ = getDefaultInstance().getAnnotation();
        }

        private void setAnnotationBytes(ByteString value) {
            this.annotation_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        @Override
        public boolean hasImageUrl() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getImageUrl() {
            return this.imageUrl_;
        }

        @Override
        public ByteString getImageUrlBytes() {
            return ByteString.copyFromUtf8(this.imageUrl_);
        }

        private void setImageUrl(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.imageUrl_ = value;
        }

        private void clearImageUrl() {
            this.bitField0_ &= -5;
            this.imageUrl_ = getDefaultInstance().getImageUrl();
        }

        private void setImageUrlBytes(ByteString value) {
            this.imageUrl_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public boolean hasName() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public String getName() {
            return this.name_;
        }

        @Override
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.name_ = value;
        }

        private void clearName() {
            this.bitField0_ &= -9;
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            this.name_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        @Override
        public boolean hasDominantColor() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getDominantColor() {
            return this.dominantColor_;
        }

        @Override
        public ByteString getDominantColorBytes() {
            return ByteString.copyFromUtf8(this.dominantColor_);
        }

        private void setDominantColor(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.dominantColor_ = value;
        }

        private void clearDominantColor() {
            this.bitField0_ &= -17;
            this.dominantColor_ = getDefaultInstance().getDominantColor();
        }

        private void setDominantColorBytes(ByteString value) {
            this.dominantColor_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        @Override
        public boolean hasSuggestSearchParameters() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public String getSuggestSearchParameters() {
            return this.suggestSearchParameters_;
        }

        @Override
        public ByteString getSuggestSearchParametersBytes() {
            return ByteString.copyFromUtf8(this.suggestSearchParameters_);
        }

        private void setSuggestSearchParameters(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.suggestSearchParameters_ = value;
        }

        private void clearSuggestSearchParameters() {
            this.bitField0_ &= -33;
            this.suggestSearchParameters_ = getDefaultInstance().getSuggestSearchParameters();
        }

        private void setSuggestSearchParametersBytes(ByteString value) {
            this.suggestSearchParameters_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        @Override
        public List<ActionInfo> getActionSuggestionsList() {
            return this.actionSuggestions_;
        }

        public List<? extends ActionInfoOrBuilder> getActionSuggestionsOrBuilderList() {
            return this.actionSuggestions_;
        }

        @Override
        public int getActionSuggestionsCount() {
            return this.actionSuggestions_.size();
        }

        @Override
        public ActionInfo getActionSuggestions(int index) {
            return this.actionSuggestions_.get(index);
        }

        public ActionInfoOrBuilder getActionSuggestionsOrBuilder(int index) {
            return this.actionSuggestions_.get(index);
        }

        private void ensureActionSuggestionsIsMutable() {
            Internal.ProtobufList<ActionInfo> tmp = this.actionSuggestions_;
            if (!tmp.isModifiable()) {
                this.actionSuggestions_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setActionSuggestions(int index, ActionInfo value) {
            value.getClass();
            ensureActionSuggestionsIsMutable();
            this.actionSuggestions_.set(index, value);
        }

        private void addActionSuggestions(ActionInfo value) {
            value.getClass();
            ensureActionSuggestionsIsMutable();
            this.actionSuggestions_.add(value);
        }

        private void addActionSuggestions(int index, ActionInfo value) {
            value.getClass();
            ensureActionSuggestionsIsMutable();
            this.actionSuggestions_.add(index, value);
        }

        private void addAllActionSuggestions(Iterable<? extends ActionInfo> values) {
            ensureActionSuggestionsIsMutable();
            AbstractMessageLite.addAll(values, this.actionSuggestions_);
        }

        private void clearActionSuggestions() {
            this.actionSuggestions_ = emptyProtobufList();
        }

        private void removeActionSuggestions(int index) {
            ensureActionSuggestionsIsMutable();
            this.actionSuggestions_.remove(index);
        }

        @Override
        public boolean hasDistanceKm() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public int getDistanceKm() {
            return this.distanceKm_;
        }

        private void setDistanceKm(int value) {
            this.bitField0_ |= 64;
            this.distanceKm_ = value;
        }

        private void clearDistanceKm() {
            this.bitField0_ &= -65;
            this.distanceKm_ = 0;
        }

        @Override
        public List<CategoryInfo.Category> getCategoryList() {
            return new Internal.ListAdapter<>(this.category_, category_converter_);
        }

        @Override
        public int getCategoryCount() {
            return this.category_.size();
        }

        @Override
        public CategoryInfo.Category getCategory(int index) {
            return category_converter_.convert(this.category_.getInt(index));
        }

        private void ensureCategoryIsMutable() {
            Internal.IntList tmp = this.category_;
            if (!tmp.isModifiable()) {
                this.category_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setCategory(int index, CategoryInfo.Category value) {
            value.getClass();
            ensureCategoryIsMutable();
            this.category_.setInt(index, value.getNumber());
        }

        private void addCategory(CategoryInfo.Category value) {
            value.getClass();
            ensureCategoryIsMutable();
            this.category_.addInt(value.getNumber());
        }

        private void addAllCategory(Iterable<? extends CategoryInfo.Category> values) {
            ensureCategoryIsMutable();
            for (CategoryInfo.Category value : values) {
                this.category_.addInt(value.getNumber());
            }
        }

        private void clearCategory() {
            this.category_ = emptyIntList();
        }

        public static EntityInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntityInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntityInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntityInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntityInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntityInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EntityInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EntityInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EntityInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EntityInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EntityInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EntityInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EntityInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EntityInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\t\0\u0001\u0001\u000e\t\0\u0002\0\u0001\u1008\0\u0002\u1008\u0001\u0006\u1008\u0002\u0007\u1008\u0003\t\u1008\u0004\n\u1008\u0005\f\u001b\r\u100b\u0006\u000e\u001e", new Object[]{"bitField0_", "entityId_", "annotation_", "imageUrl_", "name_", "dominantColor_", "suggestSearchParameters_", "actionSuggestions_", ActionInfo.class, "distanceKm_", "category_", CategoryInfo.Category.internalGetVerifier()});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EntityInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (EntityInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(EntityInfo.class, DEFAULT_INSTANCE);
        }

        public static EntityInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EntityInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<EntityInfo, EntityInfo.Builder> implements EntityInfoOrBuilder {
            private Builder() {
                super(EntityInfo.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasEntityId() {
                return this.instance.hasEntityId();
            }

            @Override
            public String getEntityId() {
                return this.instance.getEntityId();
            }

            @Override
            public ByteString getEntityIdBytes() {
                return this.instance.getEntityIdBytes();
            }

            public Builder setEntityId(String value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setEntityId(value);
                return this;
            }

            public Builder clearEntityId() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearEntityId();
                return this;
            }

            public Builder setEntityIdBytes(ByteString value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setEntityIdBytes(value);
                return this;
            }

            @Override
            public boolean hasAnnotation() {
                return this.instance.hasAnnotation();
            }

            @Override
            public String getAnnotation() {
                return this.instance.getAnnotation();
            }

            @Override
            public ByteString getAnnotationBytes() {
                return this.instance.getAnnotationBytes();
            }

            public Builder setAnnotation(String value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setAnnotation(value);
                return this;
            }

            public Builder clearAnnotation() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearAnnotation();
                return this;
            }

            public Builder setAnnotationBytes(ByteString value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setAnnotationBytes(value);
                return this;
            }

            @Override
            public boolean hasImageUrl() {
                return this.instance.hasImageUrl();
            }

            @Override
            public String getImageUrl() {
                return this.instance.getImageUrl();
            }

            @Override
            public ByteString getImageUrlBytes() {
                return this.instance.getImageUrlBytes();
            }

            public Builder setImageUrl(String value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setImageUrl(value);
                return this;
            }

            public Builder clearImageUrl() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearImageUrl();
                return this;
            }

            public Builder setImageUrlBytes(ByteString value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setImageUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasName() {
                return this.instance.hasName();
            }

            @Override
            public String getName() {
                return this.instance.getName();
            }

            @Override
            public ByteString getNameBytes() {
                return this.instance.getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setNameBytes(value);
                return this;
            }

            @Override
            public boolean hasDominantColor() {
                return this.instance.hasDominantColor();
            }

            @Override
            public String getDominantColor() {
                return this.instance.getDominantColor();
            }

            @Override
            public ByteString getDominantColorBytes() {
                return this.instance.getDominantColorBytes();
            }

            public Builder setDominantColor(String value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setDominantColor(value);
                return this;
            }

            public Builder clearDominantColor() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearDominantColor();
                return this;
            }

            public Builder setDominantColorBytes(ByteString value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setDominantColorBytes(value);
                return this;
            }

            @Override
            public boolean hasSuggestSearchParameters() {
                return this.instance.hasSuggestSearchParameters();
            }

            @Override
            public String getSuggestSearchParameters() {
                return this.instance.getSuggestSearchParameters();
            }

            @Override
            public ByteString getSuggestSearchParametersBytes() {
                return this.instance.getSuggestSearchParametersBytes();
            }

            public Builder setSuggestSearchParameters(String value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setSuggestSearchParameters(value);
                return this;
            }

            public Builder clearSuggestSearchParameters() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearSuggestSearchParameters();
                return this;
            }

            public Builder setSuggestSearchParametersBytes(ByteString value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setSuggestSearchParametersBytes(value);
                return this;
            }

            @Override
            public List<ActionInfo> getActionSuggestionsList() {
                return Collections.unmodifiableList(((EntityInfo) this.instance).getActionSuggestionsList());
            }

            @Override
            public int getActionSuggestionsCount() {
                return this.instance.getActionSuggestionsCount();
            }

            @Override
            public ActionInfo getActionSuggestions(int index) {
                return this.instance.getActionSuggestions(index);
            }

            public Builder setActionSuggestions(int index, ActionInfo value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setActionSuggestions(index, value);
                return this;
            }

            public Builder setActionSuggestions(int index, ActionInfo.Builder builderForValue) {
                copyOnWrite();
                ((EntityInfo) this.instance).setActionSuggestions(index, builderForValue.build());
                return this;
            }

            public Builder addActionSuggestions(ActionInfo value) {
                copyOnWrite();
                ((EntityInfo) this.instance).addActionSuggestions(value);
                return this;
            }

            public Builder addActionSuggestions(int index, ActionInfo value) {
                copyOnWrite();
                ((EntityInfo) this.instance).addActionSuggestions(index, value);
                return this;
            }

            public Builder addActionSuggestions(ActionInfo.Builder builderForValue) {
                copyOnWrite();
                ((EntityInfo) this.instance).addActionSuggestions(builderForValue.build());
                return this;
            }

            public Builder addActionSuggestions(int index, ActionInfo.Builder builderForValue) {
                copyOnWrite();
                ((EntityInfo) this.instance).addActionSuggestions(index, builderForValue.build());
                return this;
            }

            public Builder addAllActionSuggestions(Iterable<? extends ActionInfo> values) {
                copyOnWrite();
                ((EntityInfo) this.instance).addAllActionSuggestions(values);
                return this;
            }

            public Builder clearActionSuggestions() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearActionSuggestions();
                return this;
            }

            public Builder removeActionSuggestions(int index) {
                copyOnWrite();
                ((EntityInfo) this.instance).removeActionSuggestions(index);
                return this;
            }

            @Override
            public boolean hasDistanceKm() {
                return this.instance.hasDistanceKm();
            }

            @Override
            public int getDistanceKm() {
                return this.instance.getDistanceKm();
            }

            public Builder setDistanceKm(int value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setDistanceKm(value);
                return this;
            }

            public Builder clearDistanceKm() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearDistanceKm();
                return this;
            }

            @Override
            public List<CategoryInfo.Category> getCategoryList() {
                return ((EntityInfo) this.instance).getCategoryList();
            }

            @Override
            public int getCategoryCount() {
                return this.instance.getCategoryCount();
            }

            @Override
            public CategoryInfo.Category getCategory(int index) {
                return this.instance.getCategory(index);
            }

            public Builder setCategory(int index, CategoryInfo.Category value) {
                copyOnWrite();
                ((EntityInfo) this.instance).setCategory(index, value);
                return this;
            }

            public Builder addCategory(CategoryInfo.Category value) {
                copyOnWrite();
                ((EntityInfo) this.instance).addCategory(value);
                return this;
            }

            public Builder addAllCategory(Iterable<? extends CategoryInfo.Category> values) {
                copyOnWrite();
                ((EntityInfo) this.instance).addAllCategory(values);
                return this;
            }

            public Builder clearCategory() {
                copyOnWrite();
                ((EntityInfo) this.instance).clearCategory();
                return this;
            }
        }
    }

    public static final class ActionInfo extends GeneratedMessageLite<ActionInfo, ActionInfo.Builder> implements ActionInfoOrBuilder {
        public static final int ACTION_TYPE_FIELD_NUMBER = 4;
        public static final int ACTION_URI_FIELD_NUMBER = 3;
        private static final ActionInfo DEFAULT_INSTANCE = new ActionInfo();
        public static final int DISPLAYED_TEXT_FIELD_NUMBER = 1;
        public static final int ICON_THUMBNAIL_URL_FIELD_NUMBER = 2;
        public static final int INTENT_NAME_FIELD_NUMBER = 7;
        public static final int PACKAGE_ID_FIELD_NUMBER = 5;
        private static volatile Parser<ActionInfo> PARSER;
        private int actionType_;
        private String actionUri_;
        private int bitField0_;
        private String displayedText_;
        private String iconThumbnailUrl_;
        private String intentName_;
        private String packageId_;

        private ActionInfo() {
            String str = "";
            this.displayedText_ = str;
            this.iconThumbnailUrl_ = str;
            this.actionUri_ = str;
            this.packageId_ = str;
            this.intentName_ = str;
        }

        @Override
        public boolean hasDisplayedText() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getDisplayedText() {
            return this.displayedText_;
        }

        @Override
        public ByteString getDisplayedTextBytes() {
            return ByteString.copyFromUtf8(this.displayedText_);
        }

        private void setDisplayedText(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.displayedText_ = value;
        }

        private void clearDisplayedText() {
            this.bitField0_ &= -2;
            this.displayedText_ = getDefaultInstance().getDisplayedText();
        }

        private void setDisplayedTextBytes(ByteString value) {
            this.displayedText_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public boolean hasIconThumbnailUrl() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getIconThumbnailUrl() {
            return this.iconThumbnailUrl_;
        }

        @Override
        public ByteString getIconThumbnailUrlBytes() {
            return ByteString.copyFromUtf8(this.iconThumbnailUrl_);
        }

        private void setIconThumbnailUrl(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.iconThumbnailUrl_ = value;
        }

        private void clearIconThumbnailUrl() {
            this.bitField0_ &= -3;
            this.iconThumbnailUrl_ = getDefaultInstance().getIconThumbnailUrl();
        }

        private void setIconThumbnailUrlBytes(ByteString value) {
            this.iconThumbnailUrl_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        @Override
        public boolean hasActionUri() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getActionUri() {
            return this.actionUri_;
        }

        @Override
        public ByteString getActionUriBytes() {
            return ByteString.copyFromUtf8(this.actionUri_);
        }

        private void setActionUri(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.actionUri_ = value;
        }

        private void clearActionUri() {
            this.bitField0_ &= -5;
            this.actionUri_ = getDefaultInstance().getActionUri();
        }

        private void setActionUriBytes(ByteString value) {
            this.actionUri_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public boolean hasActionType() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public ActionType getActionType() {
            ActionType result = ActionType.forNumber(this.actionType_);
            return result == null ? ActionType.UNKNOWN_ACTION_TYPE : result;
        }

        private void setActionType(ActionType value) {
            this.actionType_ = value.getNumber();
            this.bitField0_ |= 8;
        }

        private void clearActionType() {
            this.bitField0_ &= -9;
            this.actionType_ = 0;
        }

        @Override
        public boolean hasPackageId() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getPackageId() {
            return this.packageId_;
        }

        @Override
        public ByteString getPackageIdBytes() {
            return ByteString.copyFromUtf8(this.packageId_);
        }

        private void setPackageId(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.packageId_ = value;
        }

        private void clearPackageId() {
            this.bitField0_ &= -17;
            this.packageId_ = getDefaultInstance().getPackageId();
        }

        private void setPackageIdBytes(ByteString value) {
            this.packageId_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        @Override
        public boolean hasIntentName() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public String getIntentName() {
            return this.intentName_;
        }

        @Override
        public ByteString getIntentNameBytes() {
            return ByteString.copyFromUtf8(this.intentName_);
        }

        private void setIntentName(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.intentName_ = value;
        }

        private void clearIntentName() {
            this.bitField0_ &= -33;
            this.intentName_ = getDefaultInstance().getIntentName();
        }

        private void setIntentNameBytes(ByteString value) {
            this.intentName_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        public static ActionInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ActionInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ActionInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ActionInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ActionInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ActionInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ActionInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ActionInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ActionInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ActionInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ActionInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ActionInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ActionInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ActionInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\0\u0001\u0001\u0007\u0006\0\0\0\u0001\u1008\0\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u100c\u0003\u0005\u1008\u0004\u0007\u1008\u0005", new Object[]{"bitField0_", "displayedText_", "iconThumbnailUrl_", "actionUri_", "actionType_", ActionType.internalGetVerifier(), "packageId_", "intentName_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ActionInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ActionInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ActionInfo.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ActionInfo, ActionInfo.Builder> implements ActionInfoOrBuilder {
            private Builder() {
                super(ActionInfo.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasDisplayedText() {
                return this.instance.hasDisplayedText();
            }

            @Override
            public String getDisplayedText() {
                return this.instance.getDisplayedText();
            }

            @Override
            public ByteString getDisplayedTextBytes() {
                return this.instance.getDisplayedTextBytes();
            }

            public Builder setDisplayedText(String value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setDisplayedText(value);
                return this;
            }

            public Builder clearDisplayedText() {
                copyOnWrite();
                ((ActionInfo) this.instance).clearDisplayedText();
                return this;
            }

            public Builder setDisplayedTextBytes(ByteString value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setDisplayedTextBytes(value);
                return this;
            }

            @Override
            public boolean hasIconThumbnailUrl() {
                return this.instance.hasIconThumbnailUrl();
            }

            @Override
            public String getIconThumbnailUrl() {
                return this.instance.getIconThumbnailUrl();
            }

            @Override
            public ByteString getIconThumbnailUrlBytes() {
                return this.instance.getIconThumbnailUrlBytes();
            }

            public Builder setIconThumbnailUrl(String value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setIconThumbnailUrl(value);
                return this;
            }

            public Builder clearIconThumbnailUrl() {
                copyOnWrite();
                ((ActionInfo) this.instance).clearIconThumbnailUrl();
                return this;
            }

            public Builder setIconThumbnailUrlBytes(ByteString value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setIconThumbnailUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasActionUri() {
                return this.instance.hasActionUri();
            }

            @Override
            public String getActionUri() {
                return this.instance.getActionUri();
            }

            @Override
            public ByteString getActionUriBytes() {
                return this.instance.getActionUriBytes();
            }

            public Builder setActionUri(String value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setActionUri(value);
                return this;
            }

            public Builder clearActionUri() {
                copyOnWrite();
                ((ActionInfo) this.instance).clearActionUri();
                return this;
            }

            public Builder setActionUriBytes(ByteString value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setActionUriBytes(value);
                return this;
            }

            @Override
            public boolean hasActionType() {
                return this.instance.hasActionType();
            }

            @Override
            public ActionType getActionType() {
                return this.instance.getActionType();
            }

            public Builder setActionType(ActionType value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setActionType(value);
                return this;
            }

            public Builder clearActionType() {
                copyOnWrite();
                ((ActionInfo) this.instance).clearActionType();
                return this;
            }

            @Override
            public boolean hasPackageId() {
                return this.instance.hasPackageId();
            }

            @Override
            public String getPackageId() {
                return this.instance.getPackageId();
            }

            @Override
            public ByteString getPackageIdBytes() {
                return this.instance.getPackageIdBytes();
            }

            public Builder setPackageId(String value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setPackageId(value);
                return this;
            }

            public Builder clearPackageId() {
                copyOnWrite();
                ((ActionInfo) this.instance).clearPackageId();
                return this;
            }

            public Builder setPackageIdBytes(ByteString value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setPackageIdBytes(value);
                return this;
            }

            @Override
            public boolean hasIntentName() {
                return this.instance.hasIntentName();
            }

            @Override
            public String getIntentName() {
                return this.instance.getIntentName();
            }

            @Override
            public ByteString getIntentNameBytes() {
                return this.instance.getIntentNameBytes();
            }

            public Builder setIntentName(String value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setIntentName(value);
                return this;
            }

            public Builder clearIntentName() {
                copyOnWrite();
                ((ActionInfo) this.instance).clearIntentName();
                return this;
            }

            public Builder setIntentNameBytes(ByteString value) {
                copyOnWrite();
                ((ActionInfo) this.instance).setIntentNameBytes(value);
                return this;
            }
        }

        public static ActionInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ActionInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class CategoryInfo extends GeneratedMessageLite<CategoryInfo, CategoryInfo.Builder> implements CategoryInfoOrBuilder {
        private static final CategoryInfo DEFAULT_INSTANCE = new CategoryInfo();
        private static volatile Parser<CategoryInfo> PARSER;

        public enum Category implements Internal.EnumLite {
            UNKNOWN(0),
            MUSIC(2),
            GAMES(4),
            PEOPLE(6),
            SPORTS(7),
            BOOKS(9),
            GEO(12),
            NATURAL_WORLD(13),
            FOOD(15),
            PRODUCTS(16),
            UNIVERSITIES(17),
            CARS_US(18),
            TV(19),
            MOVIES(20),
            CARS_MODEL_US(21),
            LOCAL_POIS_AND_CHAINS(22),
            COMPANIES(23),
            PRODUCT_LINES(24),
            LOCAL_POI(25);
            
            public static final int BOOKS_VALUE = 9;
            public static final int CARS_MODEL_US_VALUE = 21;
            public static final int CARS_US_VALUE = 18;
            public static final int COMPANIES_VALUE = 23;
            public static final int FOOD_VALUE = 15;
            public static final int GAMES_VALUE = 4;
            public static final int GEO_VALUE = 12;
            public static final int LOCAL_POIS_AND_CHAINS_VALUE = 22;
            public static final int LOCAL_POI_VALUE = 25;
            public static final int MOVIES_VALUE = 20;
            public static final int MUSIC_VALUE = 2;
            public static final int NATURAL_WORLD_VALUE = 13;
            public static final int PEOPLE_VALUE = 6;
            public static final int PRODUCTS_VALUE = 16;
            public static final int PRODUCT_LINES_VALUE = 24;
            public static final int SPORTS_VALUE = 7;
            public static final int TV_VALUE = 19;
            public static final int UNIVERSITIES_VALUE = 17;
            public static final int UNKNOWN_VALUE = 0;
            private static final Internal.EnumLiteMap<Category> internalValueMap = new Internal.EnumLiteMap<Category>() {
                @Override
                public Category findValueByNumber(int number) {
                    return Category.forNumber(number);
                }
            };
            private final int value;

            private static final class CategoryVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new CategoryVerifier();

                @Override
                public boolean isInRange(int number) {
                    return Category.forNumber(number) != null;
                }
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static Category valueOf(int value) {
                return forNumber(value);
            }

            public static Category forNumber(int value) {
                if (value == 0) {
                    return UNKNOWN;
                }
                if (value == 2) {
                    return MUSIC;
                }
                if (value == 4) {
                    return GAMES;
                }
                if (value == 6) {
                    return PEOPLE;
                }
                if (value == 7) {
                    return SPORTS;
                }
                if (value == 9) {
                    return BOOKS;
                }
                if (value == 12) {
                    return GEO;
                }
                if (value == 13) {
                    return NATURAL_WORLD;
                }
                if (value == 15) {
                    return FOOD;
                }
                if (value == 16) {
                    return PRODUCTS;
                }
                if (value == 17) {
                    return UNIVERSITIES;
                }
                if (value == 18) {
                    return CARS_US;
                }
                if (value == 19) {
                    return TV;
                }
                if (value == 20) {
                    return MOVIES;
                }
                if (value == 21) {
                    return CARS_MODEL_US;
                }
                if (value == 22) {
                    return LOCAL_POIS_AND_CHAINS;
                }
                if (value == 23) {
                    return COMPANIES;
                }
                if (value == 24) {
                    return PRODUCT_LINES;
                }
                if (value != 25) {
                    return null;
                }
                return LOCAL_POI;
            }

            public static Internal.EnumLiteMap<Category> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return CategoryVerifier.INSTANCE;
            }

            private Category(int value) {
                this.value = value;
            }
        }

        private CategoryInfo() {
        }

        public static CategoryInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CategoryInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CategoryInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CategoryInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CategoryInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CategoryInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CategoryInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CategoryInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CategoryInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CategoryInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CategoryInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CategoryInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CategoryInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CategoryInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CategoryInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (CategoryInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CategoryInfo.class, DEFAULT_INSTANCE);
        }

        public static CategoryInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CategoryInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CategoryInfo, CategoryInfo.Builder> implements CategoryInfoOrBuilder {
            private Builder() {
                super(CategoryInfo.DEFAULT_INSTANCE);
            }
        }
    }
}
