/*
 * Sends one HTML e-mail over SMTP without authentication. Host, port and sender come from the
 * setters; recipient, subject and body come from the service arguments. The code checks the
 * configuration and the recipient first, then builds a JavaMail session from per-call properties
 * with fixed timeouts and sends synchronously with Transport.send. A messaging failure is logged
 * and rethrown as a ServiceException with ERRO_ENVIANDO_EMAIL.
 */
package br.com.ixrenix.framework.mail.services;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envia um e-mail em HTML por SMTP simples (sem autenticacao). O servidor (host,
 * port) e o remetente vem da configuracao Spring. Argumentos: recipient (endereco),
 * subject, message (HTML).
 */
public class SendMailService extends ServiceBasic {
    public static final String SERVICE_NAME = "SendMailService";
    /**
     * Used for the connection, read and write timeouts: 30000 ms, so a stalled server fails each
     * step after 30 seconds instead of blocking the call.
     */
    private static final String TIMEOUT_MS = "30000";

    private String host;
    /**
     * The standard SMTP port, used unless configured otherwise.
     */
    private int port = 25;
    private String remetente;

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando a execucao do servico " + SERVICE_NAME);
        String recipient = (String) serviceData.getArgumentList().getProperty("recipient");
        String subject = (String) serviceData.getArgumentList().getProperty("subject");
        String message = (String) serviceData.getArgumentList().getProperty("message");
        // Configuration is checked before the recipient, so a missing host reports
        // SERVIDOR_NAO_CONFIGURADO even when the recipient is also blank.
        if (host == null || host.trim().isEmpty() || remetente == null || remetente.trim().isEmpty())
            throw new ServiceException(MessageList.create(SendMailService.class, "SERVIDOR_NAO_CONFIGURADO"));
        if (recipient == null || recipient.trim().isEmpty())
            throw new ServiceException(MessageList.create(SendMailService.class, "DESTINATARIO_NAO_INFORMADO"));

        Properties props = new Properties();
        props.setProperty("mail.smtp.host", host.trim());
        props.setProperty("mail.smtp.port", String.valueOf(port));
        props.setProperty("mail.smtp.connectiontimeout", TIMEOUT_MS);
        props.setProperty("mail.smtp.timeout", TIMEOUT_MS);
        props.setProperty("mail.smtp.writetimeout", TIMEOUT_MS);
        try {
            // Session.getInstance builds a new, unshared session from these properties on every
            // call.
            MimeMessage mail = new MimeMessage(Session.getInstance(props));
            mail.setFrom(new InternetAddress(remetente.trim()));
            // parse in strict mode accepts a comma-separated list, so one argument can address
            // several recipients; a malformed address throws AddressException, which is a
            // MessagingException.
            mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient.trim(), true));
            mail.setSubject(subject, "UTF-8");
            // A null body becomes an empty HTML part, sent as UTF-8.
            mail.setContent(message == null ? "" : message, "text/html; charset=UTF-8");
            mail.setSentDate(new Date());
            Transport.send(mail);
            log.debug("E-mail enviado para " + recipient);
        } catch (MessagingException e) {
            log.error("Erro enviando e-mail para " + recipient, e);
            // The recipient and the JavaMail error text are passed as message parameters.
            throw new ServiceException(MessageList.create(SendMailService.class, "ERRO_ENVIANDO_EMAIL", recipient, e.getMessage()));
        }
    }

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getRemetente() { return remetente; }
    public void setRemetente(String remetente) { this.remetente = remetente; }
}
