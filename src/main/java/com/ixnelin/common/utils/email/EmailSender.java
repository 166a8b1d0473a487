/*
 * Builds and sends one MIME email over SMTP with JavaMail. Settings sit in mutable fields, filled
 * either by the all-fields constructor or by the setters, and send() reads them all at call time.
 * It sets session properties, creates a session (with an authenticator only when auth is on),
 * addresses the message, then builds a multipart whose first part is the body and whose later
 * parts are the listed files. Because send() rereads the fields on every call, one instance can be
 * changed through its setters and sent again.
 */
package com.ixnelin.common.utils.email;

import com.ixnelin.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * email发送方法工具类
 */
public class EmailSender {

    /** email body encoding(邮件正文编码) */
    private String emailEncoding = "GB18030";

    /**
     * When true the body is sent as text/html in emailEncoding; when false it goes as plain text
     * and emailEncoding is not used at all.
     */
    private boolean needHtml = true;

    private String smtpServer = "smtp.163.com";

    private boolean needAuth = true;

    private boolean needTls = false;

    private String fromEmail = "";

    /**
     * User name and password go only to the authenticator built in send(), and the session
     * receives that authenticator only when needAuth is true.
     */
    private String emailUserName = "";

    private String emailUserPassword = "";


    /**
     * Passed to InternetAddress.parse, so it may hold several addresses separated by commas; an
     * address it cannot parse makes send() throw before delivery starts.
     */
    private String toEmailAddress = "";

    /**
     * Same comma-separated format as the To list; no constructor parameter covers it, so only
     * setCcEailAddress can fill it, and send() leaves the CC header out while it is empty.
     */
    private String ccEailAddress = "";

    private String subject = " ！";

    private String body = "";

    /**
     * File paths to attach; the constructor or setter may replace it with null, and send() then
     * adds no attachments.
     */
    private Collection<String> attachCollection = new ArrayList<String>();

    /**
     * Demonstration run: sends one HTML message with no attachments by passing null for the
     * collection, and prints only the exception message on failure.
     */
    public static void main(String[] args) {
        try {
            EmailSender sender = new EmailSender("UTF-8",
                                                 true,
                                                 "smtp.gmail.com",
                                                 true,
                                                 true,
                                                 "xxx@gmail.com",
                                                 "xxx",
                                                 "xxx..",
                                                 "xxx@qq.com",
                                                 "title",
                                                 "<a href='www.baidu.com'>baidu土壤突兀的是</a>",
                                                 null);
            sender.send();
            System.out.println("ok.............................");
        } catch (Exception e) {
           System.out.println(e.getMessage());
        }

    }

    /**
     * Keeps the field defaults, so sender and recipient start empty and must be set through the
     * setters before send().
     */
    public EmailSender() {
    }

    /**
     * Sets every field except the CC address, which keeps its empty default; the attachment
     * collection is kept by reference.
     */
    public EmailSender(String emailEncoding, boolean needHtml,
            String smtpServer, boolean needAuth, boolean needTls, String fromEmail,
            String emailUserName, String emailUserPassword,
            String toEmailAddress, String subject, String body,
            Collection<String> attachCollection) {
        this.emailEncoding = emailEncoding;
        this.needHtml = needHtml;
        this.smtpServer = smtpServer;
        this.needAuth = needAuth;
        this.needTls = needTls;
        this.fromEmail = fromEmail;
        this.emailUserName = emailUserName;
        this.emailUserPassword = emailUserPassword;
        this.toEmailAddress = toEmailAddress;
        this.subject = subject;
        this.body = body;
        this.attachCollection = attachCollection;
    }

    /**
     * Exceptions from address parsing, part building or delivery reach the caller unchanged, since
     * nothing here catches them.
     */
    public void send() throws Exception {

        // The SMTP keys go into the object returned by System.getProperties, and each flag is
        // written in both its true and false form, so a value left there by an earlier send with
        // other settings is overwritten.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", smtpServer);
        if (needAuth) {
            props.put("mail.smtp.auth", "true");
        } else {
            props.put("mail.smtp.auth", "false");
        }
        if(needTls){
            props.put("mail.smtp.starttls.enable", "true");
        }else{
            props.put("mail.smtp.starttls.enable", "false");
        }
        // Built on every call, even with auth off; only the auth branch hands it to the session.
        PopupAuthenticator popupAuthenticator = new PopupAuthenticator(emailUserName,
                emailUserPassword);
        Session session = null;

        // getInstance gives each send its own session, with this send's properties and
        // authenticator.
        if (!needAuth) {
            session = Session.getInstance(props);
        } else {
            session = Session.getInstance(props, popupAuthenticator);
        }
        MimeMessage message = new MimeMessage(session);

        message.setSentDate(new Date());
        message.setFrom(new InternetAddress(fromEmail));
        message.setSubject(subject);

        message.setRecipients(Message.RecipientType.TO,
                              InternetAddress.parse(toEmailAddress));
        // The CC header is added only when StringUtils.isEmpty reports the CC string as non-empty.
        if (!StringUtils.isEmpty(getCcEailAddress())) {
            message.setRecipients(Message.RecipientType.CC,
                                  InternetAddress.parse(getCcEailAddress()));
        }

        MimeMultipart multipart = new MimeMultipart();
        BodyPart bodyPart = new MimeBodyPart();

        // Only the HTML branch names a charset; setText leaves the choice of charset to JavaMail.
        if (needHtml) {
            bodyPart.setContent(body, "text/html;charset="+ emailEncoding);
        } else {
            bodyPart.setText(body);
        }

        multipart.addBodyPart(bodyPart);

        if (attachCollection != null) {
            for (Iterator it = attachCollection.iterator(); it.hasNext(); ) {
                MimeBodyPart mbpFile = new MimeBodyPart();
                // Each entry's toString() is taken as a file path.
                String filename = it.next().toString();
                FileDataSource fds = new FileDataSource(filename);

                mbpFile.setDataHandler(new DataHandler(fds));
                // getName gives the last path component, e.g. "reports/年报.pdf" becomes "年报.pdf";
                // encodeText turns non-ASCII names into an RFC 2047 encoded word so they fit in
                // the header, and leaves plain ASCII names unchanged.
                mbpFile.setFileName(MimeUtility.encodeText(fds.
                        getName()));
                multipart.addBodyPart(mbpFile);
            }
        }

        // The body part was added first, so it stays ahead of every attachment in the multipart.
        message.setContent(multipart);

        Transport transport = session.getTransport("smtp");

        // The static Transport.send saves the message changes and delivers to all recipients with
        // the session's SMTP settings.
        Transport.send(message);

        transport.close();
    }

    public String getEmailEncoding() {
        return emailEncoding;
    }

    public boolean isNeedHtml() {
        return needHtml;
    }

    public String getSmtpServer() {
        return smtpServer;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public boolean isNeedTls() {
        return needTls;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public String getEmailUserName() {
        return emailUserName;
    }

    public String getEmailUserPassword() {
        return emailUserPassword;
    }

    public String getToEmailAddress() {
        return toEmailAddress;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public Collection<String> getAttachCollection() {
        return attachCollection;
    }

    public void setEmailEncoding(String emailEncoding) {
        this.emailEncoding = emailEncoding;
    }

    public void setNeedHtml(boolean needHtml) {
        this.needHtml = needHtml;
    }

    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setNeedTls(boolean needTls) {
        this.needTls = needTls;
    }

    public void setFromEmail(String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public void setEmailUserName(String emailUserName) {
        this.emailUserName = emailUserName;
    }

    public void setEmailUserPassword(String emailUserPassword) {
        this.emailUserPassword = emailUserPassword;
    }

    public void setToEmailAddress(String toEmailAddress) {
        this.toEmailAddress = toEmailAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAttachCollection(Collection<String> attachCollection) {
        this.attachCollection = attachCollection;
    }

    public String getCcEailAddress() {
        return ccEailAddress;
    }

    public void setCcEailAddress(String ccEailAddress) {
        this.ccEailAddress = ccEailAddress;
    }

}
