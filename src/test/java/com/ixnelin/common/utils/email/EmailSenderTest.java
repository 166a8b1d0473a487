/*
 * Runs EmailSender against an in-process GreenMail SMTP server that is started fresh before each
 * test and stopped after it. The tests check multi-recipient HTML delivery with a Cc and an
 * attachment, that each sender logs in with its own password, and that an empty recipient list
 * fails without delivering anything. Server state does not carry over between tests, because every
 * test gets a new server.
 */
package com.ixnelin.common.utils.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.mail.AuthenticationFailedException;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class EmailSenderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GreenMail greenMail;

    @Before
    public void startServer() {
        // Uses a dynamic port so that the test does not depend on a fixed port being free.
        greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        greenMail.start();
        // Registers the only account the server accepts; the password secret is the one a correct
        // login must present.
        greenMail.setUser("sender@example.com", "sender", "secret");
        // Puts the dynamically chosen port into the mail.smtp.port system property, because
        // sender() gives EmailSender only a host and no port.
        System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        System.setProperty("mail.mime.charset", "UTF-8");
    }

    @After
    public void stopServer() {
        greenMail.stop();
    }

    /**
     * Fixes the charset, the local host, the from-address, the user and the subject 报表, and leaves
     * HTML, login, password, To list and body to each test.
     */
    private EmailSender sender(boolean needHtml, boolean needAuth, String password, String to, String body) {
        return new EmailSender("UTF-8", needHtml, "127.0.0.1", needAuth, false, "sender@example.com",
                "sender", password, to, "报表", body, null);
    }

    @Test
    public void htmlWithLoginCcAndAttachmentReachesEveryRecipient() throws Exception {
        // The non-ASCII file name checks that the attachment name survives MIME encoding.
        File attachment = folder.newFile("学生名单.txt");
        Files.write(attachment.toPath(), "name,class".getBytes(StandardCharsets.UTF_8));
        EmailSender sender = sender(true, true, "secret", "a@example.com,b@example.com", "<b>你好</b>");
        sender.setCcEailAddress("c@example.com");
        sender.setAttachCollection(Collections.singletonList(attachment.getPath()));
        sender.send();

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail stores one copy per recipient, so two To addresses plus one Cc give three
        // messages.
        assertEquals(3, received.length);
        for (MimeMessage message : received) {
            assertEquals("报表", message.getSubject());
            assertEquals("c@example.com", message.getHeader("Cc", null));
            MimeMultipart multipart = (MimeMultipart) message.getContent();
            assertTrue(multipart.getBodyPart(0).getContentType().startsWith("text/html"));
            assertEquals("<b>你好</b>", multipart.getBodyPart(0).getContent());
            // The name arrives MIME-encoded because it is not ASCII, so it must be decoded before
            // comparing.
            assertEquals("学生名单.txt", MimeUtility.decodeText(multipart.getBodyPart(1).getFileName()));
            assertEquals("name,class", multipart.getBodyPart(1).getContent());
        }
        for (String address : new String[] { "a@example.com", "b@example.com", "c@example.com" }) {
            // Each address must get exactly one copy, which shows that the comma-separated To list
            // was split and that nobody got a duplicate.
            assertEquals(1, greenMail.findReceivedMessages(u -> u.getEmail().equals(address), m -> true).count());
        }
    }

    @Test
    public void eachSendUsesItsOwnLogin() throws Exception {
        // The first send needs no login and must succeed, which leaves one stored message.
        sender(false, false, "", "a@example.com", "plain").send();
        assertEquals(1, greenMail.getReceivedMessages().length);
        MimeMultipart multipart = (MimeMultipart) greenMail.getReceivedMessages()[0].getContent();
        assertEquals("plain", multipart.getBodyPart(0).getContent());

        try {
            // A new sender with a wrong password must be rejected instead of reusing anything from
            // the earlier send.
            sender(true, true, "wrong", "a@example.com", "x").send();
            fail("a wrong password must not log in");
        } catch (AuthenticationFailedException expected) {
        }
        // The count is still 1, so the rejected send delivered nothing.
        assertEquals(1, greenMail.getReceivedMessages().length);
    }

    @Test
    public void emptyToAddressThrowsAndSendsNothing() {
        try {
            // Any exception passes the test; what matters is that the send fails.
            sender(true, false, "", "", "x").send();
            fail("a message without recipients must not be sent");
        } catch (Exception expected) {
        }
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
