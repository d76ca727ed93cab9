/*
 * Message schema whose work centres on a message's unknown-field set. Merging delegates to
 * SchemaHelpers, while equality, hashing and serialized size read
 * GeneratedMessageLite.unknownFields directly. The constructor rejects a null extension schema,
 * but the unknown-field schema is checked for null only when each operation runs, not at
 * construction. The serialized size is cached on the unknown-field set itself.
 */
package unnamed;

import java.util.Objects;

public final class MessageSchema implements MessageSchemaApi {
   public final MessageLite defaultInstance;
   public final UnknownFieldSetSchema unknownFieldSchema;
   public final ExtensionSchema extensionSchema;

   public MessageSchema(UnknownFieldSetSchema unknownFieldSchema, ExtensionSchema extensionSchema, MessageLite defaultInstance) {
      Objects.requireNonNull(extensionSchema);
      this.unknownFieldSchema = unknownFieldSchema;
      this.extensionSchema = extensionSchema;
      this.defaultInstance = defaultInstance;
   }

   @Override
   public void mergeFrom(Object firstMessage, Object secondMessage) {
      SchemaHelpers.mergeUnknownFields(this.unknownFieldSchema, firstMessage, secondMessage);
   }

   @Override
   public GeneratedMessageLite newInstance() {
      MessageLite instance = this.defaultInstance;
      // A GeneratedMessageLite default instance produces the fresh message through
      // newMutableInstance.
      if (instance instanceof GeneratedMessageLite) {
         return ((GeneratedMessageLite)instance).newMutableInstance();
      }
      return ((MessageBuilder)((GeneratedMessageLite)instance).dynamicMethod(5)).buildPartial();
   }

   @Override
   public void makeImmutable(Object message) {
      Objects.requireNonNull(this.unknownFieldSchema);
      UnknownFieldSetLite unknownFields = ((GeneratedMessageLite)message).unknownFields;
      if (unknownFields.isMutable) {
         unknownFields.isMutable = false;
      }

      Objects.requireNonNull(this.extensionSchema);
      Outlines.castFailed(message);
      throw null;
   }

   @Override
   public void mergeFromReader(Object message, Reader reader, ExtensionRegistryLite registry) {
      Objects.requireNonNull(this.unknownFieldSchema);
      UnknownFieldSetSchema.mutableFieldsOf(message);
      Objects.requireNonNull(this.extensionSchema);
      Objects.requireNonNull(message);
      throw new ClassCastException();
   }

   @Override
   public boolean equalsMessage(GeneratedMessageLite lite1, GeneratedMessageLite lite2) {
      Objects.requireNonNull(this.unknownFieldSchema);
      // Only unknown fields are compared, so two messages with equal unknown-field sets count as
      // equal here.
      if (!lite1.unknownFields.equals(lite2.unknownFields)) {
         return false;
      }

      return true;
   }

   @Override
   public int getUnknownFieldsHashCode(GeneratedMessageLite message) {
      Objects.requireNonNull(this.unknownFieldSchema);
      return message.unknownFields.hashCode();
   }

   @Override
   public int getSerializedSize(GeneratedMessageLite message) {
      Objects.requireNonNull(this.unknownFieldSchema);
      UnknownFieldSetLite unknownFieldSetLite = message.unknownFields;
      int size = unknownFieldSetLite.memoizedSerializedSize;
      // -1 marks an unset cache; any other value was stored by an earlier call and is returned
      // without recounting.
      if (size != -1) {
         return size;
      } else {
         size = 0;

         for (int index = 0; index < unknownFieldSetLite.count; index++) {
            // The low three bits of a tag hold the wire type, so shifting them off leaves the
            // field number; tag 42 gives field 5.
            int fieldNumber = unknownFieldSetLite.tags[index] >>> 3;
            ByteChunk value = (ByteChunk)unknownFieldSetLite.objects[index];
            // Each entry is sized as a message-set item: start and end group tags for field 1, a
            // field-2 tag followed by the field number as a varint, and the stored bytes as field
            // 3.
            int groupTagsSize = OutputSizes.tagSize(1) * 2;
            int typeIdTagSize = OutputSizes.tagSize(2);
            int entrySize = OutputSizes.varintSize(fieldNumber) + typeIdTagSize + groupTagsSize;
            size += OutputSizes.bytesFieldSize(3, value) + entrySize;
         }

         // Storing the total lets later calls take the early return above.
         unknownFieldSetLite.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public boolean isInitialized(Object message) {
      Objects.requireNonNull(this.extensionSchema);
      Outlines.castFailed(message);
      throw null;
   }

   @Override
   public void writeTo(Object message, TaggedHolder writer) {
      Objects.requireNonNull(this.extensionSchema);
      Outlines.castFailed(message);
      throw null;
   }
}
