package unnamed;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

/** A JSON object under construction that Java code can fill (through builder) and build. */
public final class MessageBuilder {
   public final byte kind;
   public final JsonObjectBuilder builder = new JsonObjectBuilder();

   public MessageBuilder(byte kind) {
      this.kind = kind;
   }

   public JsonObject build() {
      return builder.build();
   }
}
