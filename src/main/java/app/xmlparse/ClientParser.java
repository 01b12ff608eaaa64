/*
 * Reads one client element into a Client by walking its child elements and mapping each known name
 * to a setter. Text fields are stored as read. Booleans, the account balance and the birth date go
 * through the base class conversion helpers. Nested HomeLocation and ClientCreditCard elements are
 * handed to their own parsers, and children with any other name go to skip. listParser wraps the
 * shared instance for lists of clients, and getElementName lets a subclass run the same loop under
 * another element name.
 */
package app.xmlparse;

import com.weldaza.fma.model.Client;

import org.xmlpull.v1.XmlPullParser;

public class ClientParser extends BaseXmlParser<Client> {

    private static final ClientParser instance = new ClientParser();

    /**
     * Each call returns a new ListParser around the shared instance.
     */
    public static ListParser<Client> listParser() {
        return new ListParser<>(instance);
    }

    public static ClientParser getInstance() {
        return instance;
    }

    @Override
    public Client parse(XmlPullParser parser) throws Exception {
        // The parser must already sit on the opening tag; require throws otherwise, so callers
        // must not advance past it first.
        parser.require(XmlPullParser.START_TAG, null, getElementName());
        Client client = new Client();
        // nextTag moves to the next start or end tag, skipping whitespace, and the loop ends at
        // the closing tag. Every branch must consume its child through the child's end tag, or the
        // next nextTag call would land inside that child.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Country":        client.setCountry(readText(parser));        break;
                case "LastName":       client.setLastName(readText(parser));       break;
                // Nested elements are parsed by their own parser, starting at the child's start
                // tag, the same contract as this method.
                case "HomeLocation":   client.setHomeLocation(HomeLocationParser.getInstance().parse(parser)); break;
                case "WorkPhone":      client.setWorkPhone(readText(parser));      break;
                case "PhotoURL":       client.setPhotoURL(readText(parser));       break;
                case "EmergencyContactInfoRelationship":
                                       client.setEmergencyContactInfoRelationship(readText(parser)); break;
                case "EmailOptIn":     client.setEmailOptIn(readText(parser));     break;
                case "ReferredBy":     client.setReferredBy(readText(parser));     break;
                case "ClientCreditCard": client.setClientCreditCard(ClientCreditCardParser.getInstance().parse(parser)); break;
                case "LiabilityRelease": client.setLiabilityRelease(parseBoolean(readText(parser)));  break;
                case "AccountBalance": client.setAccountBalance(parseDouble(readText(parser)));   break;
                // Messages is read with parseList, which is told that its items are named string.
                case "Messages":       client.setMessages(parseList(parser, "string")); break;
                case "PostalCode":     client.setPostalCode(readText(parser));       break;
                case "UniqueID":       client.setUniqueId(readText(parser));       break;
                case "Username":       client.setUsername(readText(parser));       break;
                case "HomePhone":      client.setHomePhone(readText(parser));      break;
                case "ID":             client.setId(readText(parser));             break;
                case "City":           client.setCity(readText(parser));          break;
                case "Email":          client.setEmail(readText(parser));         break;
                case "State":          client.setState(readText(parser));         break;
                case "Inactive":       client.setInactive(parseBoolean(readText(parser))); break;
                case "IsProspect":     client.setProspect(parseBoolean(readText(parser))); break;
                case "MobilePhone":    client.setMobilePhone(readText(parser));    break;
                case "AddressLine1":   client.setAddressLine1(readText(parser));   break;
                case "AddressLine2":   client.setAddressLine2(readText(parser));   break;
                case "EmergencyContactInfoEmail": client.setEmergencyContactInfoEmail(readText(parser)); break;
                case "EmergencyContactInfoPhone": client.setEmergencyContactInfoPhone(readText(parser)); break;
                case "BirthDate":      client.setBirthDate(parseDate(readText(parser))); break;
                case "MiddleName":     client.setMiddleName(readText(parser));     break;
                case "Password":       client.setPassword(readText(parser));       break;
                case "EmergencyContactInfoName": client.setEmergencyContactInfoName(readText(parser)); break;
                case "Action":         client.setAction(readText(parser));         break;
                case "Gender":         client.setGender(readText(parser));         break;
                case "FirstName":      client.setFirstName(readText(parser));      break;
                default:               skip(parser); break;
            }
        }
        // Confirms the loop stopped at this element's own closing tag and not at some other end
        // tag.
        parser.require(XmlPullParser.END_TAG, null, getElementName());
        return client;
    }

    /**
     * Overridable so a subclass can parse the same fields under a different element name; both
     * require checks use it.
     */
    protected String getElementName() {
        return "Client";
    }

}
