-- Sample database New26Jan.sqlite (see build.sh). French is the language taught; English and
-- Spanish are written out, the other ten native languages repeat the English text.
PRAGMA page_size = 512;
CREATE TABLE android_metadata(locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Helpers (temp tables are not saved): numbers 0..257 and the Settings languages in list order.
CREATE TEMP TABLE num(i INTEGER PRIMARY KEY);
WITH RECURSIVE c(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM c WHERE i < 257)
INSERT INTO num SELECT i FROM c;
CREATE TEMP TABLE lang(pos INTEGER PRIMARY KEY, name TEXT);
INSERT INTO lang VALUES (0,'English'),(1,'Spanish'),(2,'Portuguese'),(3,'Italian'),(4,'German'),
  (5,'French'),(6,'Chinese'),(7,'Dutch'),(8,'Hindi'),(9,'Japanese'),(10,'Russian'),(11,'Hungarian');

-- UI strings: row Idx = CommonStrings.localizedList index (rows are read in rowid order).
CREATE TABLE hhContent(Idx INTEGER PRIMARY KEY, English TEXT, Spanish TEXT, Portuguese TEXT,
  Italian TEXT, German TEXT, French TEXT, Chinese TEXT, Dutch TEXT, Hindi TEXT, Japanese TEXT,
  Russian TEXT, Hungarian TEXT);
CREATE TEMP TABLE ui(i INTEGER PRIMARY KEY, en TEXT, es TEXT);
INSERT INTO ui VALUES
 (19,'Lesson','Lección'),
 (24,'Settings','Ajustes'),
 (25,'Notes','Notas'),
 (28,'Check','Comprobar'),
 (33,'Translation','Traducción'),
 (34,'Show text','Mostrar texto'),
 (38,'Hide text','Ocultar texto'),
 (40,'Watch the video','Mira el vídeo'),
 (49,'OK','Aceptar'),
 (56,'In this lesson you will learn to:','En esta lección aprenderás a:'),
 (57,'Part 1','Parte 1'),
 (58,'Part 2','Parte 2'),
 (59,'Part 3','Parte 3'),
 (60,'Progress','Progreso'),
 (61,'Complete course','Curso completo'),
 (62,'only','solo'),
 (65,'Done','Hecho'),
 (66,'View video','Ver vídeo'),
 (67,'View text','Ver texto'),
 (69,'Close','Cerrar'),
 (78,'View notes','Ver notas'),
 (87,'Search','Buscar'),
 (93,'Now you read it','Ahora léelo'),
 (94,'Now you listen to it','Ahora escúchalo'),
 (95,'Done','Hecho'),
 (98,'Highlight on','Resaltado activado'),
 (99,'Highlight off','Resaltado desactivado'),
 (100,'Record','Grabar'),
 (104,'Show recordings','Mostrar grabaciones'),
 (105,'Hide recordings','Ocultar grabaciones'),
 (106,'Record this sentence again? The old recording will be replaced.',
      '¿Grabar otra vez esta frase? Se sustituirá la grabación anterior.'),
 (107,'You have no recordings yet. Tap Record to make one.',
      'Todavía no tienes grabaciones. Pulsa Grabar para crear una.'),
 (108,'Delete','Eliminar'),
 (116,'Close','Cerrar'),
 (117,'Title','Título'),
 (118,'Date','Fecha'),
 (124,'Yes','Sí'),
 (128,'Native language','Lengua materna'),
 (130,'Lesson reminder','Recordatorio de lección'),
 (131,'Word of the day','Palabra del día'),
 (132,'Edit','Editar'),
 (135,'Set day','Elegir día'),
 (136,'Daily','Cada día'),
 (137,'Weekdays','Entre semana'),
 (138,'Weekends','Fines de semana'),
 (139,'Every Monday','Cada lunes'),
 (140,'Every Tuesday','Cada martes'),
 (141,'Every Wednesday','Cada miércoles'),
 (142,'Every Thursday','Cada jueves'),
 (143,'Every Friday','Cada viernes'),
 (144,'Every Saturday','Cada sábado'),
 (145,'Every Sunday','Cada domingo'),
 (149,'Set time','Elegir hora'),
 (150,'Course progress','Progreso del curso'),
 (151,'Reset','Restablecer'),
 (152,'Reset the progress of the whole course?','¿Restablecer el progreso de todo el curso?'),
 (153,'Play intro video','Ver el vídeo de introducción'),
 (157,'Previous part','Parte anterior'),
 (158,'Next part','Parte siguiente'),
 (159,'Tap a part to open it','Pulsa una parte para abrirla'),
 (161,'Swipe left for more options','Desliza a la izquierda para ver más opciones'),
 (180,'Read the question and tap the bubble with the right answer.',
      'Lee la pregunta y pulsa la burbuja con la respuesta correcta.'),
 (181,'Watch the lesson video. Tap it to show the controls.',
      'Mira el vídeo de la lección. Tócalo para ver los controles.'),
 (182,'Watch the video with the French text. Tap View text to read along.',
      'Mira el vídeo con el texto en francés. Pulsa Ver texto para leerlo.'),
 (183,'See every French sentence with its meaning in your language.',
      'Mira cada frase en francés con su significado en tu idioma.'),
 (184,'Listen to each sentence, record your voice and compare.',
      'Escucha cada frase, graba tu voz y compara.'),
 (185,'Type the sentence you hear, or tap the highlighted words to practise them.',
      'Escribe la frase que oyes o pulsa las palabras resaltadas para practicarlas.'),
 (186,'Rate this course','Valora este curso'),
 (187,'Thank you for learning with us. ','Gracias por aprender con nosotros. '),
 (188,'We hope you enjoy it. ','Esperamos que te guste. '),
 (189,'Are you enjoying the course? ','¿Te gusta el curso? '),
 (190,'Please take a moment to rate it. ','Tómate un momento para valorarlo. '),
 (191,'You have come a long way! ','¡Has avanzado mucho! '),
 (192,'Would you rate the course now? ','¿Quieres valorar el curso ahora? '),
 (193,'It takes less than a minute. ','Lleva menos de un minuto. '),
 (194,'Thank you for your support!','¡Gracias por tu apoyo!'),
 (235,'No','No'),
 (244,'View course progress','Ver el progreso del curso'),
 (245,'Go to Part 1','Ir a la Parte 1'),
 (246,'Go to Part 2','Ir a la Parte 2'),
 (247,'Go to Part 3','Ir a la Parte 3'),
 (248,'Tap to see more about the lesson','Pulsa para ver más sobre la lección'),
 (249,'Tap to start the lesson','Pulsa para empezar la lección'),
 (257,'Lessons','Lecciones');
INSERT INTO hhContent(Idx, English, Spanish)
  SELECT i, ifnull(en, ''), ifnull(es, '') FROM num LEFT JOIN ui USING (i) ORDER BY i;

-- About text per language.
CREATE TABLE hhLanguageMasterList(Language TEXT, Aboutus TEXT);
INSERT INTO hhLanguageMasterList VALUES
 ('English','<p>A French course in thirty short lessons, from greetings to real conversations.</p>'),
 ('Spanish','<p>Un curso de francés en treinta lecciones cortas, desde los saludos hasta conversaciones reales.</p>');

-- Lessons: LessonOrder = LessonSeqNo = N; Low 1-10, Mid 11-20, High 21-30.
CREATE TABLE hhLessonMaster(LessonSeqNo INTEGER, LessonOrder INTEGER, LessonLanguage TEXT,
  Level TEXT, LessonText TEXT, LessonInfo TEXT, HS TEXT);
CREATE TEMP TABLE title(n INTEGER PRIMARY KEY, en TEXT, es TEXT);
INSERT INTO title VALUES (1,'Greetings','Saludos'),(2,'Introductions','Presentaciones'),
 (3,'Numbers','Números'),(4,'Family','La familia'),(5,'At the café','En el café'),
 (6,'Colours','Los colores'),(7,'Days and months','Días y meses'),(8,'The weather','El tiempo'),
 (9,'Telling the time','La hora'),(10,'Shopping','De compras'),
 (11,'At the restaurant','En el restaurante'),(12,'Directions','Direcciones'),
 (13,'Transport','El transporte'),(14,'At the hotel','En el hotel'),(15,'Hobbies','Aficiones'),
 (16,'At work','En el trabajo'),(17,'The house','La casa'),(18,'Health','La salud'),
 (19,'Clothes','La ropa'),(20,'On the phone','Al teléfono'),(21,'Travel plans','Planes de viaje'),
 (22,'At the market','En el mercado'),(23,'Sport','El deporte'),(24,'Invitations','Invitaciones'),
 (25,'Memories','Recuerdos'),(26,'The city','La ciudad'),(27,'Feelings','Sentimientos'),
 (28,'News','Noticias'),(29,'Culture','La cultura'),(30,'Review','Repaso');
INSERT INTO hhLessonMaster
  SELECT n, n, 'English', CASE WHEN n <= 10 THEN 'Low' WHEN n <= 20 THEN 'Mid' ELSE 'High' END,
    'Lesson ' || n || ': ' || en,
    CASE n WHEN 1 THEN 'say hello and goodbye|introduce yourself|ask how someone is'
      ELSE 'follow a dialogue about ' || lower(en) || '|learn the words of lesson ' || n
        || '|say, write, read and listen' END,
    CASE n WHEN 1 THEN 'Paul and Marie meet in the street and greet each other.'
      ELSE 'A short everyday dialogue: ' || lower(en) || '.' END
  FROM title
  UNION ALL
  SELECT n, n, 'Spanish', CASE WHEN n <= 10 THEN 'Low' WHEN n <= 20 THEN 'Mid' ELSE 'High' END,
    'Lección ' || n || ': ' || es,
    CASE n WHEN 1 THEN 'saludar y despedirte|presentarte|preguntar cómo está alguien'
      ELSE 'seguir un diálogo: ' || lower(es) || '|aprender las palabras de la lección ' || n
        || '|decir, escribir, leer y escuchar' END,
    CASE n WHEN 1 THEN 'Paul y Marie se encuentran en la calle y se saludan.'
      ELSE 'Un diálogo corto de cada día: ' || lower(es) || '.' END
  FROM title;

-- Titles of lesson parts 2, 3, 4, 5 and 8, in this order.
CREATE TABLE hhInstructionSet(Language TEXT, Header TEXT);
INSERT INTO hhInstructionSet VALUES ('English','Video with text'),('English','Get the meaning'),
 ('English','Now you say it'),('English','Now you write it'),('English','Build your vocabulary'),
 ('Spanish','Vídeo con texto'),('Spanish','Entiende el significado'),('Spanish','Ahora dilo'),
 ('Spanish','Ahora escríbelo'),('Spanish','Amplía tu vocabulario');

-- Lesson sentences s(l, k, fr, en, es): lesson 1 written, lessons 2-30 templated with four
-- sentences each, except lesson 16 with thirteen (getLesssonArray reads 13 rows of it).
CREATE TEMP TABLE s(l INTEGER, k INTEGER, fr TEXT, en TEXT, es TEXT);
INSERT INTO s VALUES (1,1,'Bonjour, Paul!','Hello, Paul!','¡Hola, Paul!'),
 (1,2,'Bonjour, Marie!','Hello, Marie!','¡Hola, Marie!'),
 (1,3,'Comment vas-tu?','How are you?','¿Cómo estás?'),
 (1,4,'Très bien, merci. Et toi?','Very well, thank you. And you?','Muy bien, gracias. ¿Y tú?'),
 (1,5,'Je vais bien.','I am fine.','Estoy bien.'),
 (1,6,'Au revoir, Marie!','Goodbye, Marie!','¡Adiós, Marie!');
INSERT INTO s SELECT l.i, k.i, 'Phrase ' || k.i || ' de la leçon ' || l.i || '.',
    'Sentence ' || k.i || ' of lesson ' || l.i || '.', 'Frase ' || k.i || ' de la lección ' || l.i || '.'
  FROM num l, num k WHERE l.i BETWEEN 2 AND 30 AND k.i BETWEEN 1 AND CASE l.i WHEN 16 THEN 13 ELSE 4 END
  ORDER BY l.i, k.i;

-- Short sentences: AudioDuration "mm:ss:cc" is the start of the sentence in the lesson video
-- and the audio file is Audio/<lesson>-<k>.mp3.
CREATE TABLE hhLessonShortSentences(SentenceID INTEGER PRIMARY KEY, LessonId INTEGER,
  LessonNo INTEGER, SentenceSeqNo INTEGER, SentenceLanguage TEXT, SentenceText TEXT,
  AudioDuration TEXT);
INSERT INTO hhLessonShortSentences(LessonId, LessonNo, SentenceSeqNo, SentenceLanguage,
    SentenceText, AudioDuration)
  SELECT l, l, k, name, CASE name WHEN 'French' THEN fr WHEN 'Spanish' THEN es ELSE en END,
    printf('00:%02d:50', (k - 1) * 4)
  FROM s, lang ORDER BY l, pos, k;

-- Dialogue lines (text view and meaning list); each holds its short sentences verbatim.
CREATE TABLE hhLessonSentenceInfo(LessonNo INTEGER, SentenceLanguage TEXT, SentenceText TEXT);
CREATE TEMP TABLE d(k INTEGER, fr TEXT, en TEXT, es TEXT);
INSERT INTO d VALUES (1,'Marie: Bonjour, Paul!','Marie: Hello, Paul!','Marie: ¡Hola, Paul!'),
 (2,'Paul: Bonjour, Marie! Comment vas-tu?','Paul: Hello, Marie! How are you?',
    'Paul: ¡Hola, Marie! ¿Cómo estás?'),
 (3,'Marie: Très bien, merci. Et toi?','Marie: Very well, thank you. And you?',
    'Marie: Muy bien, gracias. ¿Y tú?'),
 (4,'Paul: Je vais bien. Au revoir, Marie!','Paul: I am fine. Goodbye, Marie!',
    'Paul: Estoy bien. ¡Adiós, Marie!');
INSERT INTO hhLessonSentenceInfo
  SELECT 1, name, CASE name WHEN 'French' THEN fr WHEN 'Spanish' THEN es ELSE en END
  FROM d, lang ORDER BY pos, k;
INSERT INTO hhLessonSentenceInfo SELECT LessonNo, SentenceLanguage, SentenceText
  FROM hhLessonShortSentences WHERE LessonNo > 1 ORDER BY SentenceID;

-- Read-it quiz: five questions per lesson; QuestionNo k = the k-th block of four answers of the
-- lesson (rowid order). "IC" marks a wrong answer, "C" the right one.
CREATE TABLE hhLessonQuestions(LessonId INTEGER, QuestionNo INTEGER, QuestionText TEXT);
CREATE TABLE hhLessonAnswers(LessonId INTEGER, QuestionNo INTEGER, AnswerText TEXT, Correct TEXT);
INSERT INTO hhLessonQuestions VALUES (1,1,'Comment s''appelle l''homme?'),
 (1,2,'Comment s''appelle la femme?'),(1,3,'Que dit-on pour saluer quelqu''un?'),
 (1,4,'Comment va Marie?'),(1,5,'Que dit Paul à la fin?');
INSERT INTO hhLessonAnswers VALUES (1,1,'Paul','C'),(1,1,'Marie','IC'),(1,1,'Pierre','IC'),
 (1,1,'Jean','IC'),(1,2,'Sophie','IC'),(1,2,'Marie','C'),(1,2,'Anne','IC'),(1,2,'Paul','IC'),
 (1,3,'Au revoir','IC'),(1,3,'Merci','IC'),(1,3,'Bonjour','C'),(1,3,'Et toi?','IC'),
 (1,4,'Mal','IC'),(1,4,'Pas bien','IC'),(1,4,'Je ne sais pas','IC'),(1,4,'Très bien','C'),
 (1,5,'Au revoir, Marie!','C'),(1,5,'Bonjour, Paul!','IC'),(1,5,'Comment vas-tu?','IC'),
 (1,5,'Merci','IC');
INSERT INTO hhLessonQuestions SELECT l.i, k.i,
    'Question ' || k.i || ': choisissez la réponse ' || ((k.i - 1) % 4 + 1) || '.'
  FROM num l, num k WHERE l.i BETWEEN 2 AND 30 AND k.i BETWEEN 1 AND 5 ORDER BY l.i, k.i;
INSERT INTO hhLessonAnswers SELECT l.i, k.i, 'Réponse ' || j.i,
    CASE WHEN j.i = (k.i - 1) % 4 + 1 THEN 'C' ELSE 'IC' END
  FROM num l, num k, num j
  WHERE l.i BETWEEN 2 AND 30 AND k.i BETWEEN 1 AND 5 AND j.i BETWEEN 1 AND 4
  ORDER BY l.i, k.i, j.i;

-- Intro video captions: rows 0-18 for intro1.mp4, 19-27 for intro2.mp4 (start again at 0).
CREATE TABLE IntroVideo(AudioDuration TEXT, English TEXT, Spanish TEXT, Portuguese TEXT,
  Italian TEXT, German TEXT, French TEXT, Chinese TEXT, Dutch TEXT, Hindi TEXT, Japanese TEXT,
  Russian TEXT, Hungarian TEXT);
CREATE TEMP TABLE iv(i INTEGER PRIMARY KEY, en TEXT, es TEXT);
INSERT INTO iv VALUES (0,'Welcome!','¡Bienvenido!'),(1,'Learn French','Aprende francés'),
 (2,'in thirty lessons','en treinta lecciones'),(3,'at your own pace','a tu ritmo'),
 (4,'Each lesson starts with a short video.','Cada lección empieza con un vídeo corto.'),
 (5,'Watch it, then watch it again with the French text.',
    'Míralo y luego míralo otra vez con el texto en francés.'),
 (6,'Get the meaning of every sentence in your own language.',
    'Entiende cada frase en tu propio idioma.'),
 (7,'Then practise in eight parts:','Después practica en ocho partes:'),
 (8,'Say it: listen, repeat and record your voice.','Dilo: escucha, repite y graba tu voz.'),
 (9,'Write it: type each sentence you hear.','Escríbelo: escribe cada frase que oyes.'),
 (10,'Read it: pick the right answer in the bubbles.',
     'Léelo: elige la respuesta correcta en las burbujas.'),
 (11,'Listen to it: tap the brick that matches the sentence.',
     'Escúchalo: pulsa el ladrillo que corresponde a la frase.'),
 (12,'Build your vocabulary with words and pictures.','Amplía tu vocabulario con palabras e imágenes.'),
 (13,'Your progress is saved for every part.','Tu progreso se guarda en cada parte.'),
 (14,'Search any word of a lesson.','Busca cualquier palabra de una lección.'),
 (15,'Keep quick notes while you learn.','Toma notas rápidas mientras aprendes.'),
 (16,'Set reminders to study every day.','Pon recordatorios para estudiar cada día.'),
 (17,'Choose your native language in Settings.','Elige tu lengua materna en Ajustes.'),
 (18,'Let''s start with lesson 1!','¡Empecemos con la lección 1!'),
 (19,'Welcome back!','¡Bienvenido de nuevo!'),
 (20,'Ready for the next lesson?','¿Listo para la próxima lección?'),
 (21,'Practise a little every day.','Practica un poco cada día.'),
 (22,'Short lessons, real French.','Lecciones cortas, francés real.'),
 (23,'Watch','Mira'),(24,'Listen','Escucha'),(25,'Repeat','Repite'),(26,'Write','Escribe'),
 (27,'Bonne chance!','¡Buena suerte!');
INSERT INTO IntroVideo(AudioDuration, English, Spanish)
  SELECT printf('00:%02d:50', (i - CASE WHEN i < 19 THEN 0 ELSE 19 END) * 3), en, es
  FROM iv ORDER BY i;

-- Vocabulary: word lists "WL n" (lesson l has WL 2l-1 and WL 2l); w(wl, k, fr, en, es).
-- WLSeqNo "WL <n>.<k>" names the word's audio (Audio/<WLSeqNo>.mp3) and picture (drawable
-- wl_<n>_<k>: lower case, spaces and dots to underscores).
CREATE TEMP TABLE w(wl INTEGER, k INTEGER, fr TEXT, en TEXT, es TEXT);
INSERT INTO w VALUES (1,1,'bonjour','hello','buenos días'),(1,2,'bonsoir','good evening','buenas tardes'),
 (1,3,'au revoir','goodbye','adiós'),(1,4,'merci','thank you','gracias'),
 (2,1,'monsieur','sir','señor'),(2,2,'madame','madam','señora'),
 (2,3,'un ami','a friend (man)','un amigo'),(2,4,'une amie','a friend (woman)','una amiga');
INSERT INTO w SELECT n.i, k.i, 'mot ' || n.i || '-' || k.i, 'word ' || n.i || '-' || k.i,
    'palabra ' || n.i || '-' || k.i
  FROM num n, num k WHERE n.i BETWEEN 3 AND 60 AND k.i BETWEEN 1 AND 3 ORDER BY n.i, k.i;
CREATE TABLE hhWL(WL TEXT, WLSeqNo TEXT, Language TEXT, WLName TEXT);
INSERT INTO hhWL SELECT 'WL ' || wl, 'WL ' || wl || '.' || k, name,
    CASE name WHEN 'French' THEN fr WHEN 'Spanish' THEN es ELSE en END
  FROM w, lang ORDER BY wl, pos, k;

CREATE TABLE hhWLMaster(WL TEXT, English TEXT, Spanish TEXT, Portuguese TEXT, Italian TEXT,
  German TEXT, French TEXT, Chinese TEXT, Dutch TEXT, Hindi TEXT, Japanese TEXT, Russian TEXT,
  Hungarian TEXT);
INSERT INTO hhWLMaster(WL, English, Spanish, French) VALUES
 ('WL 1','Greetings','Saludos','Les salutations'),('WL 2','People','Personas','Les personnes');
INSERT INTO hhWLMaster(WL, English, Spanish, French) SELECT 'WL ' || i, 'Word list ' || i,
    'Lista de palabras ' || i, 'Liste de mots ' || i FROM num WHERE i BETWEEN 3 AND 60;

-- Word of the day: the written words of lesson 1.
CREATE TABLE hhWLDetails(English TEXT, Spanish TEXT, Portuguese TEXT, Italian TEXT, German TEXT,
  French TEXT, Chinese TEXT, Dutch TEXT, Hindi TEXT, Japanese TEXT, Russian TEXT, Hungarian TEXT);
INSERT INTO hhWLDetails(English, Spanish, French) SELECT en, es, fr FROM w WHERE wl <= 2;

-- Build your vocabulary: one French HTML row per word list, its link opens the list.
CREATE TABLE BuildYourVocab(LessonNo INTEGER, SentenceLanguage TEXT, SentenceText TEXT, WL TEXT);
INSERT INTO BuildYourVocab
  SELECT (w.wl + 1) / 2, 'French', '<tr><td class="bodytext">' || m.French
    || ': <a href="#" onClick="javascript: linkClicked(''textclick:::' || m.WL || ''')">'
    || group_concat(fr, ', ') || '</a></td></tr>', m.WL
  FROM w JOIN hhWLMaster m ON m.WL = 'WL ' || w.wl GROUP BY w.wl ORDER BY w.wl;

CREATE TABLE Notes(NotesID INTEGER PRIMARY KEY, lessonid INTEGER, NotesName TEXT, Date TEXT);

-- The ten other languages repeat the English rows (French keeps its own lesson text).
INSERT INTO hhLanguageMasterList SELECT name, Aboutus FROM hhLanguageMasterList, lang
  WHERE Language = 'English' AND pos > 1;
INSERT INTO hhLessonMaster SELECT LessonSeqNo, LessonOrder, name, Level, LessonText, LessonInfo, HS
  FROM hhLessonMaster, lang WHERE LessonLanguage = 'English' AND pos > 1 ORDER BY pos, LessonOrder;
INSERT INTO hhInstructionSet SELECT name, Header FROM hhInstructionSet, lang
  WHERE Language = 'English' AND pos > 1 ORDER BY pos, hhInstructionSet.rowid;
UPDATE hhContent SET Portuguese = English, Italian = English, German = English, French = English,
  Chinese = English, Dutch = English, Hindi = English, Japanese = English, Russian = English,
  Hungarian = English;
UPDATE IntroVideo SET Portuguese = English, Italian = English, German = English, French = English,
  Chinese = English, Dutch = English, Hindi = English, Japanese = English, Russian = English,
  Hungarian = English;
UPDATE hhWLMaster SET Portuguese = English, Italian = English, German = English,
  Chinese = English, Dutch = English, Hindi = English, Japanese = English, Russian = English,
  Hungarian = English;
UPDATE hhWLDetails SET Portuguese = English, Italian = English, German = English,
  Chinese = English, Dutch = English, Hindi = English, Japanese = English, Russian = English,
  Hungarian = English;
